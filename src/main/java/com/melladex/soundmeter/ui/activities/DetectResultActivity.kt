/*
 * Shows one stored hearing-test result. initViews first wires two observers on DetectResultVm:
 * history fills the left and right ear panels and the QR image, and detail feeds the chart. Only
 * then does it read the result id from the intent and call load. The save and share buttons both
 * go through ResultClickListener, told apart by a mode number. A back press can be held up by a
 * comment dialog instead of closing the screen.
 */
package com.melladex.soundmeter.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.trans.base.ui.DialogConfig
import com.melladex.soundmeter.R
import com.melladex.soundmeter.hearing.HearingGrade
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.ui.dialogs.CommentDialog
import com.melladex.soundmeter.ui.widgets.DetectChartView
import com.melladex.soundmeter.utils.startActivityWithIntent
import com.melladex.soundmeter.vms.DetectResultVm
import storage.StorageHelper
import java.text.SimpleDateFormat

class DetectResultActivity : BaseActivity() {

    companion object {
        const val KEY_DETECT_RESULT_ID = "KEY_DETECT_RESULT_ID"
        val df = SimpleDateFormat("yyyy/MM/dd HH:mm")

        /**
         * Start this screen through here so the result id rides along in the intent extras that
         * initViews reads back.
         */
        fun open(activity: Activity, id: Long) {
            activity.startActivityWithIntent(DetectResultActivity::class.java, DetectResultExtras(id))
        }
    }

    val viewModel: DetectResultVm by viewModels()

    override val layoutId: Int get() = R.layout.activity_detect_result

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC)

        // A null history means nothing could be loaded. The screen shows an error toast and
        // closes, and return@observe skips all rendering.
        viewModel.history.observe(this) { history ->
            if (history == null) {
                Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
                finish()
                return@observe
            }
            // The views are set back to VISIBLE here because an earlier emission with a null left
            // value may have hidden them with GONE.
            history.left?.let { db ->
                findViewById<AppCompatTextView>(R.id.tv_left_result_grade).visibility =
                        View.VISIBLE
                findViewById<TextView>(R.id.tv_left_desc).visibility =
                        View.VISIBLE
                findViewById<TextView>(R.id.tv_left_result_db).text =
                        "${history.left}dB"
                findViewById<AppCompatTextView>(R.id.tv_left_result_grade).also {
                    // The grade comes from the dB value and sets both the badge text and its tint.
                    val hearing = HearingGrade.fromDb(db)
                    it.text = hearing.grade
                    it.backgroundTintList = ColorStateList.valueOf(HearingGrade.colorOf(hearing))
                }
                findViewById<TextView>(R.id.tv_left_desc).text = HearingGrade.fromDb(db).desc()
            } ?: run {
                findViewById<TextView>(R.id.tv_left_result_db).text =
                        "未检测"
                findViewById<AppCompatTextView>(R.id.tv_left_result_grade).visibility =
                        View.GONE
                findViewById<TextView>(R.id.tv_left_desc).visibility =
                        View.GONE
            }

            // This mirrors the left-ear branch for the right ear, including restoring visibility
            // after an earlier GONE.
            history.right?.let { db ->
                findViewById<AppCompatTextView>(R.id.tv_right_result_grade).visibility =
                        View.VISIBLE
                findViewById<TextView>(R.id.tv_right_desc).visibility =
                        View.VISIBLE
                findViewById<TextView>(R.id.tv_right_result_db).text =
                        "${history.right}dB"
                findViewById<AppCompatTextView>(R.id.tv_right_result_grade).also {
                    val hearing = HearingGrade.fromDb(db)
                    it.text = hearing.grade
                    it.backgroundTintList = ColorStateList.valueOf(HearingGrade.colorOf(hearing))
                }
                findViewById<TextView>(R.id.tv_right_desc).text =
                        HearingGrade.fromDb(db).desc()
            } ?: run {
                findViewById<TextView>(R.id.tv_right_result_db).text =
                        "未检测"
                findViewById<AppCompatTextView>(R.id.tv_right_result_grade).visibility =
                        View.GONE
                findViewById<TextView>(R.id.tv_right_desc).visibility =
                        View.GONE
            }

            //二维码
            val iv = findViewById<ImageView>(R.id.iv_qrcode)
            // The QR image is reloaded as a bitmap on every history emission.
            Glide.with(iv).asBitmap()
                    .load(StorageHelper.qrCode)
                    .into(iv)
        }
        viewModel.detail.observe(this) {
            // Each detail emission replaces the result held by the chart view.
            findViewById<DetectChartView>(R.id.chart_result).detectResult = it
        }

        // A missing extra falls back to 0, which is treated as invalid. The screen closes before
        // load is called, so neither observer ever receives data.
        val rid = intent.getLongExtra(KEY_DETECT_RESULT_ID, 0)
        if (rid == 0L) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        viewModel.load(rid)

        // 1 saves the card to the album, 0 shares it.
        findViewById<TextView>(R.id.btn_save).setOnClickListener(ResultClickListener(this, 1))

        findViewById<TextView>(R.id.btn_share).setOnClickListener(ResultClickListener(this, 0))
    }

    override fun onBackPressed() {
        // While the prefs ask for a comment prompt, back only shows the dialog and does not
        // finish. Leaving the screen is then up to the dialog.
        if (PrefsManager.shouldNotifyComment()) {
            CommentDialog().apply {
                dialogConfig = DialogConfig().also { c ->
                    c.width = ViewGroup.LayoutParams.MATCH_PARENT
                    c.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // This is a translucent black ARGB scrim. The dialog fills the screen and
                    // cannot be dismissed by cancelling.
                    c.background = ColorDrawable(0x77000000)
                    c.cancelable = false
                }
            }.show(supportFragmentManager, "comment")
        } else {
            super.onBackPressed()
        }
    }
}
