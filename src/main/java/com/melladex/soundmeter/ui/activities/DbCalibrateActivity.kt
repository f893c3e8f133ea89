/*
 * Lets the user tune a decibel offset while watching live microphone readings with that offset
 * applied. The stored offset seeds the view model. The buttons and seek bar send changes through
 * listeners back to it, and its live value redraws both the offset label and the seek bar
 * position. Recording runs only between onResume and onPause, and only while audio permission is
 * held. Leaving through back opens a dialog, and only its save choice or the save button writes
 * the offset back.
 */
package com.melladex.soundmeter.ui.activities

import android.Manifest
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import com.brivaza.base.utils.StreamPermissionUtils
import com.melladex.soundmeter.R
import com.melladex.soundmeter.manager.DbOffsetSettings
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.ui.dialogs.ConfirmDialog2
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.vms.AudioRecorderVm

class DbCalibrateActivity : BaseActivity() {
  val calibrateVm: DbCalibrateViewModel by viewModels()
  private val audioVm: AudioRecorderVm by viewModels()

  override val layoutId: Int get() = R.layout.activity_db_calibrate

  override fun initViews() {
    calibrateVm.value = DbOffsetSettings.getDbOffset()

    // Each button gets its own integer code on a listener that holds this activity.
    findViewById<AppCompatImageView>(R.id.btn_increase)
      .setOnClickListener(DbCalibrateClickListener(this, 0))

    findViewById<AppCompatImageView>(R.id.btn_decrease)
      .setOnClickListener(DbCalibrateClickListener(this, 1))

    findViewById<SeekBar>(R.id.sb_db_offset).apply {
      // The seek bar covers the range as 0-based steps, e.g. a range of -10..10 gives max 20 and a
      // starting midpoint of 10.
      max = (calibrateVm.range.endInclusive - calibrateVm.range.start)
      progress = (calibrateVm.range.endInclusive - calibrateVm.range.start) / 2
      setOnSeekBarChangeListener(DbCalibrateSeekListener(this@DbCalibrateActivity))
    }

    calibrateVm.liveValue.observe(this) {
      findViewById<TextView>(R.id.tv_db_offset).apply {
        text = if (it >= 0) "偏移量+$it" else "偏移量 $it"
      }
      // Converts the offset back to a step, e.g. offset -3 in -10..10 gives progress 7.
      findViewById<SeekBar>(R.id.sb_db_offset).progress =
        it - calibrateVm.range.start
    }

    audioVm.dryRun = true
    audioVm.recordLd.observe(this) {
      // Null readings are skipped so the last shown level stays.
      if (it == null) return@observe
      findViewById<TextView>(R.id.tv_current_db)
        .text = (it.current + calibrateVm.value).toString()
    }

    findViewById<Button>(R.id.btn_save)
      .setOnClickListener(DbCalibrateClickListener(this, 2))

    StreamPermissionUtils.requirePermissions(this, setOf(Manifest.permission.RECORD_AUDIO)) { granted ->
      // Granted at once (still in onCreate): onResume starts it; starting here too would open a second recorder.
      if (granted && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) audioVm.startRecord()
    }
  }

  override fun onBackPressed() {
    // Registered callbacks take precedence; otherwise back shows the unsaved-changes dialog.
    if (onBackPressedDispatcher.hasEnabledCallbacks()) super.onBackPressed()
    else onTopBackClick()
  }

  override fun onResume() {
    super.onResume()
    if (AndroidUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) audioVm.startRecord()
  }

  override fun onPause() {
    super.onPause()
    audioVm.stopRecord()
  }

  override fun onTopBackClick() {
    ConfirmDialog2().apply {
      message = "校准数据还没有保存，直接退出校准数据不会生效。"
      setNeutralButton("退出") {
        finish()
      }
      setConfirmButton("保存退出") {
        DbOffsetSettings.setDbOffset(calibrateVm.value)
        finish()
      }
    }.show(supportFragmentManager, "ConfirmDialog")
  }

  companion object {

    const val DEFAULT_OFFSET = 0
  }
}
