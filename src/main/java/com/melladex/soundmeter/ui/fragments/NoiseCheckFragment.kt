/*
 * Runs a noise-measurement screen. A recorder view model streams RecordBean snapshots and waveform
 * data into a dashboard, a wave view, and labels for duration and min, max and average dB, while a
 * location view model fills a location label. The single button reads its own selected state,
 * which mirrors the recorder's running state, to choose between starting and stopping. A finished
 * snapshot saves its key data with the current location and opens a result screen with the saved
 * id, or deletes the recording file when nothing was saved.
 */
package com.melladex.soundmeter.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spanned
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.brivaza.base.utils.StreamPermissionUtils
import com.melladex.soundmeter.R
import com.melladex.soundmeter.bean.RecordBean
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.ui.BaseFragment2
import com.melladex.soundmeter.ui.activities.NoiseResultActivity
import com.melladex.soundmeter.ui.widgets.DashboardView
import com.melladex.soundmeter.ui.widgets.SoundWaveView
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.vms.AudioRecorderVm
import com.melladex.soundmeter.vms.LocationVm
import kotlinx.coroutines.launch

class NoiseCheckFragment : BaseFragment2(R.layout.fm_noise_check) {

  val recorderVm by viewModels<AudioRecorderVm>()
  val locationVm by viewModels<LocationVm>()

  /**
   * Builds "<db>dB\n<desc>". The local desc holds the whole tail, and its length locates where the
   * span starts. For example, db=52 with a two-character label gives a five-character tail, so
   * only that tail shrinks to 60% and "52" stays full size. Only averages are shrunk.
   */
  private fun formatDbText(db: Int, desc: String, isAvg: Boolean): SpannableString {
    val desc = "dB\n${desc}"
    val str = SpannableString("$db${desc}")
    if (isAvg) {
      str.setSpan(
        RelativeSizeSpan(0.6f),
        str.length - desc.length,
        str.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
    }
    return str
  }

  override fun initViewContent() {
    val dbarr = resources.getStringArray(R.array.db_explain_arr)
    val wvView = requireView().findViewById<SoundWaveView>(R.id.wave_view)

    val defaultUpShowStyle = SoundWaveView.ShowStyle.STYLE_HOLLOW_LUMP

    val defaultDownShowStyle = SoundWaveView.ShowStyle.STYLE_WAVE

    wvView.apply {
      upShowStyle = defaultUpShowStyle
      downShowStyle = defaultDownShowStyle
      lumpUpPaint.color = Color.parseColor("#A4D3EE")

      // This branch only runs when the lower half draws lumps, so it is skipped with the wave
      // style chosen above.
      if (defaultDownShowStyle == SoundWaveView.ShowStyle.STYLE_HOLLOW_LUMP
        || defaultDownShowStyle == SoundWaveView.ShowStyle.STYLE_ALL
      ) {
        lumpDownPaint.color = Color.parseColor("#A4D3EE")
      }
    }
    requireView().findViewById<DashboardView>(R.id.dashboard_view)
      .setDb(0)

    // A null snapshot resets every view to zero. Setting recordLd to null after a finish keeps the
    // same finished value from being saved twice, and it only re-dispatches null, which resets the
    // views again.
    recorderVm.recordLd.observe(viewLifecycleOwner) { d ->
      if (d == null) {
        updateRecord(d)
        return@observe
      }
      if (d.isFinish) {
        lifecycleScope.launch {
          val db = d.pickKeyData()
          val psId =
            if (db == null) {
              null
            } else {
              // The location text may be null if no successful result has arrived yet.
              DbRepo.saveNoiseBean(db, locationVm.result.value?.value)
            }
          if (psId != null) {
            NoiseResultActivity.open(requireActivity(), psId, true)
          } else {
            d.path.delete()
          }
        }
        updateRecord(null)
        recorderVm.recordLd.value = null
        return@observe
      }
      updateRecord(d)
    }
    // Shows zeroed values before the first snapshot arrives.
    updateRecord(null)
    recorderVm.runningState.observe(viewLifecycleOwner) {
      requireView().findViewById<View>(R.id.btn_opr).isSelected = it.isRunning
    }
    recorderVm.waveformLd.observe(viewLifecycleOwner) {
      requireView().findViewById<SoundWaveView>(R.id.wave_view).setWaveData(it!!)
    }
    requireView().findViewById<View>(R.id.btn_opr).setOnClickListener {
      if (it.isSelected) {
        recorderVm.stopRecord()
      } else {
        startRecord()
      }
    }
    // On failure the error dialog is only shown when forceRefresh is set; otherwise only the label
    // changes to a retry prompt.
    locationVm.result.observe(viewLifecycleOwner) {
      if (it.isSuccess) {
        requireView().findViewById<TextView>(R.id.tv_location).text = it.value
      } else {
        if (locationVm.forceRefresh) {
          LocationVm.onErrorLocation(childFragmentManager, it)
        }
        requireView().findViewById<TextView>(R.id.tv_location).text = "位置获取失败,点击重试"
      }
    }
    locationVm.state.observe(viewLifecycleOwner) {
      if (it.isRunning) {
        requireView().findViewById<TextView>(R.id.tv_location).text = "获取中..."
      }
    }
    // Tapping the label asks for location permission and, if it is granted, requests a refreshed
    // location.
    requireView().findViewById<TextView>(R.id.tv_location).setOnClickListener {
      StreamPermissionUtils.requireLocation(this) {
        if (it) {
          locationVm.requestLocation(debug = true, refresh = true)
        } else {
          Toast.makeText(requireContext(), "获取当前位置失败， 请授权。", Toast.LENGTH_SHORT).show()
        }
      }
    }
    locationVm.requestLocation(false, false)
  }

  @SuppressLint("SetTextI18n")
  private fun updateRecord(data: RecordBean?) {
    requireView().findViewById<DashboardView>(R.id.dashboard_view)
      .setDb(data?.current ?: 0)
    requireView().findViewById<TextView>(R.id.tv_duration).text =
      ((data?.duration() ?: 0L).let {
        val s = it / 1000
        if (s < 60) {
          "00:%02d".format(s)
        } else {
          val min = s / 60
          val sec = s % 60
          "%02d:%02d".format(min, sec)
        }
      })
    requireView().findViewById<TextView>(R.id.tv_db_min)
      .text = formatDbText(data?.min ?: 0, "最小", false)
    requireView().findViewById<TextView>(R.id.tv_db_max)
      .text = formatDbText(data?.max ?: 0, "最大", false)
    // Integer mean that truncates: values 50, 51 and 53 give 154/3 = 51. takeIf turns an empty
    // list into 0 instead of dividing by zero.
    val avg = data?.data
      ?.takeIf { it.isNotEmpty() }
      ?.fold(0) { acc, bean -> acc + bean.db }?.div(data?.data?.size ?: 1)
      ?: 0
    requireView().findViewById<TextView>(R.id.tv_db_avg).text = formatDbText(avg, "平均", true)
  }

  fun startRecord() {
    // When the permission is missing, it is requested and a grant re-enters this method, which
    // then passes the check. The return prevents starting before that.
    if (!AndroidUtils.hasPermission(requireContext(), Manifest.permission.RECORD_AUDIO)) {
      StreamPermissionUtils.requireRecordAudio(this) {
        if (it) {
          startRecord()
        } else {
          Toast.makeText(requireContext(), "授权失败", Toast.LENGTH_SHORT).show()
        }
      }
      return
    }
    recorderVm.startRecord()
  }

  override fun onStop() {
    super.onStop()
    // Stops recording whenever the fragment leaves the foreground.
    recorderVm.stopRecord()
  }

}
