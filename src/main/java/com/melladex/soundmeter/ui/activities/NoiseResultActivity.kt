/*
 * Shows a stored noise measurement by its id, with min, max and average decibel readings graded by
 * DbGrade, a chart of the samples, a QR image, and the place where it was taken. NoiseResultVm
 * loads the record by id into two LiveData streams. Their observers fill the views, and the
 * recordLiveData observer rebuilds every view each time it fires. When the refresh flag is set and
 * the record has no address, tapping the location asks for location permission. It then requests a
 * fix from LocationVm, stores the address on the record and writes it back through DbRepo.
 * saveAndShare writes a bitmap to storage and opens a share chooser for it.
 */
package com.melladex.soundmeter.ui.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.brivaza.base.utils.StreamPermissionUtils
import com.trans.base.ui.DialogConfig
import com.melladex.soundmeter.R
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.ui.dialogs.CommentDialog
import com.melladex.soundmeter.ui.widgets.DbChartView
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.utils.DbGrade
import com.melladex.soundmeter.utils.FileUtils
import com.melladex.soundmeter.utils.PackageUtils
import com.melladex.soundmeter.utils.startActivityWithIntent
import com.melladex.soundmeter.vms.LocationVm
import com.melladex.soundmeter.vms.NoiseResultVm
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import storage.StorageHelper

class NoiseResultActivity : BaseActivity() {

    private val locationViewModel by viewModels<LocationVm>()
    val noiseViewModel by viewModels<NoiseResultVm>()

    override val layoutId: Int
        get() = R.layout.activity_noise_result

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC)
        // Decides whether a missing address can be fetched from this screen. It also gates the
        // handling of location results below.
        val refresh = intent.getBooleanExtra(KEY_REFRESH, false)
        // Fires again whenever the record is reassigned, so every view below is rebuilt from the
        // current record state.
        noiseViewModel.recordLiveData.observe(this) { noiseBean ->
            if (null == noiseBean) {
                Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
                finish()
                return@observe
            }
            findViewById<TextView>(R.id.tv_meter_type_value).text =
                PackageUtils.getAppName(this) + "," + Build.MODEL

            // The listener does nothing unless refresh is set. Without refresh, tapping the view
            // has no effect.
            findViewById<TextView>(R.id.tv_location_value).setOnClickListener {
                if (refresh) {
                    StreamPermissionUtils.requirePermissions(
                        this,
                        setOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        )
                    ) { granted ->
                        if (granted) {
                            findViewById<TextView>(R.id.tv_location_value).text = "获取中..."
                            locationViewModel.requestLocation(false, true)
                        } else {
                            Toast.makeText(this, "获取当前位置失败， 请授权。", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Resets the view to a plain, non-tappable value on every pass. Only the branch with
            // no address and refresh set makes it tappable again.
            findViewById<TextView>(R.id.tv_location_value).isClickable = false
            findViewById<TextView>(R.id.tv_location_value).setTextColor(AndroidUtils.getColor(R.color.result_value))
            if (noiseBean.addr != null) {
                findViewById<TextView>(R.id.tv_location_value).text = noiseBean.addr
            } else {
                if (refresh) {
                    findViewById<TextView>(R.id.tv_location_value).text = "点击获取"
                    findViewById<TextView>(R.id.tv_location_value).isClickable = true
                    findViewById<TextView>(R.id.tv_location_value).setTextColor(AndroidUtils.getColor(R.color.colorPrimary))
                } else {
                    findViewById<TextView>(R.id.tv_location_value).text = "未知"
                }
            }
            findViewById<TextView>(R.id.tv_time_value).text =
                dateFormat.format(noiseBean.start)
            findViewById<TextView>(R.id.tv_min_db_value).text =
                formatDbText(this, noiseBean.minDb)
            findViewById<TextView>(R.id.tv_max_db_value).text =
                formatDbText(this, noiseBean.maxDb)
            findViewById<TextView>(R.id.tv_avg_db_value).text =
                formatDbText(this, noiseBean.avgDb)
            Glide.with(findViewById<ImageView>(R.id.iv_qrcode))
                .asBitmap()
                .load(StorageHelper.qrCode)
                .into(findViewById<ImageView>(R.id.iv_qrcode))


        }
        // Location results are applied only when this screen was opened with refresh. Otherwise
        // they are ignored.
        locationViewModel.result.observe(this) {
            if (refresh) {
                if (it.isSuccess) {
                    noiseViewModel.recordLiveData.value?.let { noiseBean ->
                        noiseBean.addr = it.value!!
                        noiseViewModel.recordLiveData.value =
                            noiseBean
                        lifecycleScope.launch {
                            DbRepo.updateNoiseBean(noiseBean)
                        }
                    }
                } else {
                    // Reassigning the unchanged record re-runs the record observer. This replaces
                    // the in-progress text set on tap with the tappable prompt again.
                    noiseViewModel.recordLiveData.value = noiseViewModel.recordLiveData.value
                    if (locationViewModel.forceRefresh) {
                        LocationVm.onErrorLocation(supportFragmentManager, it)
                    }
                }
            }
        }
        noiseViewModel.dataLiveData.observe(this) {
            // A null emission throws here, so the view model must only post non-null sample data.
            findViewById<DbChartView>(R.id.chart_result).recordData = it!!
        }
        // Observers are set up first, but with no id nothing is loaded and the activity finishes.
        val id = intent.getStringExtra(KEY_HISOTRY_RESULT_ID)
        if (id == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        noiseViewModel.load(id)

        findViewById<TextView>(R.id.btn_save).setOnClickListener(
            NoiseResultClickListener(
                this,
                1
            )
        )
        findViewById<TextView>(R.id.btn_share).setOnClickListener(
            NoiseResultClickListener(this, 0)
        )

    }


    /**
     * Writes the bitmap to the file StorageHelper gives for this id. If the write reports failure,
     * it shows a toast and stops before sharing. It is suspend so callers run it from a coroutine.
     */
    suspend fun saveAndShare(
        id: String,
        bitmap: Bitmap
    ) {
        val imgFile = StorageHelper.getFile(id)
        val success = FileUtils.saveImgSync(bitmap, imgFile)
        if (!success) {
            Toast.makeText(this@NoiseResultActivity, "保存失败", Toast.LENGTH_SHORT).show()
            return
        }

        val uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val fileProvider = "com.melladex.soundmeter.fileprovider"
                FileProvider.getUriForFile(
                    this@NoiseResultActivity,
                    fileProvider,
                    imgFile
                )
            } else {
                //7.0以下系统用普通方法访问
                Uri.fromFile(imgFile)
            }
        val shareIntent = Intent()
        with(shareIntent) {
            action = Intent.ACTION_SEND
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "image/*"
        }

        startActivity(Intent.createChooser(shareIntent, "分享"))
    }

    /**
     * While PrefsManager says a comment prompt is due, back shows a full-screen dialog that cannot
     * be cancelled, instead of leaving. Leaving then depends on what the dialog does.
     */
    override fun onBackPressed() {
        if (PrefsManager.shouldNotifyComment()) {
            CommentDialog().apply {
                dialogConfig = DialogConfig().apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    background = ColorDrawable(0x77000000)
                    cancelable = false
                }
            }.show(supportFragmentManager, "comment")
            return
        }
        super.onBackPressed()
    }

    companion object {

        private const val KEY_REFRESH = "KEY_REFRESH"
        private const val KEY_HISOTRY_RESULT_ID = "KEY_HISOTRY_RESULT_ID"

        /**
         * One formatter is shared by all instances. It shows the measurement start to the minute
         * on a 24-hour clock.
         */
        private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")

        /**
         * The only entry point that sets both extras. A caller that starts the activity without
         * the id extra gets an error toast and an immediate finish.
         */
        fun open(context: FragmentActivity, id: String, refresh: Boolean) {
            context.startActivityWithIntent(NoiseResultActivity::class.java) {
                it.putExtra(KEY_HISOTRY_RESULT_ID, id)
                it.putExtra(KEY_REFRESH, refresh)
            }
        }

        /**
         * Returns the reading followed by the title and description of the first DbGrade whose
         * range contains it. Only the numeric part is coloured. For example, 65 becomes "65dB
         * (title,desc)" with the span covering the first 4 characters, "65dB".
         */
        private fun formatDbText(context: Context, db: Int): SpannableString {
            val dbStr = db.toString() + "dB"
            DbGrade.values().forEach {
                if (it.range.contains(db)) {
                    return SpannableString(
                        dbStr + " (${it.title},${it.desc})"
                    ).also { str ->
                        str.setSpan(
                            ForegroundColorSpan(AndroidUtils.getColor(R.color.colorPrimary)),
                            0,
                            dbStr.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // Reached only when no grade range covers the value, so the grade ranges must together
            // cover every reading the records can hold.
            throw RuntimeException("数据异常")
        }
    }
}
