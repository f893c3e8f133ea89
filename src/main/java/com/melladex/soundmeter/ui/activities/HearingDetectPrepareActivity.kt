/*
 * Prepares a hearing test: one button starts an environment check and another starts detection,
 * each through a click listener chosen by number. The two mode actions store whether minimal mode
 * is selected, then open the detection screen and finish this one. Leaving by the back key or the
 * top back control sets the music stream volume to half its maximum before finishing. Pausing sets
 * the view model's stop flag.
 */
package com.melladex.soundmeter.ui.activities

import android.media.AudioManager
import android.widget.Button
import androidx.activity.viewModels
import androidx.core.content.edit
import app.detect.DetectCondition
import com.melladex.soundmeter.R
import com.melladex.soundmeter.manager.DbOffsetSettings
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.utils.AudioServices
import com.melladex.soundmeter.utils.WavePlayer
import com.melladex.soundmeter.utils.startActivity
import com.melladex.soundmeter.vms.CheckEnvironmentVm

class HearingDetectPrepareActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    internal class SelectFullModeAction(private val activity: HearingDetectPrepareActivity) :
        () -> Unit {
        override fun invoke() {
            // commit = true writes synchronously, so the flag is stored before the detection
            // screen is started.
            DbOffsetSettings.prefs.edit(commit = true) { putBoolean("KEY_MINIMAL_MODE", false) }
            activity.startActivity(HearingDetectActivity::class.java)
            activity.finish()
        }
    }

    internal class SelectMinimalModeAction(private val activity: HearingDetectPrepareActivity) :
        () -> Unit {

        override fun invoke() {
            DbOffsetSettings.prefs.edit(commit = true) { putBoolean("KEY_MINIMAL_MODE", true) }
            activity.startActivity(HearingDetectActivity::class.java)
            activity.finish()
        }
    }

    /**
     * Assigned in initViews; reading it earlier throws.
     */
    lateinit var audioHelper: DetectCondition

    val viewModel: CheckEnvironmentVm by viewModels()

    override val layoutId: Int
        get() = R.layout.activity_hearing_detect_prepare

    override fun initViews() {
        audioHelper = WavePlayer(this)
        // the number picks the listener's action
        findViewById<Button>(R.id.btn_start_check_environment)
            .setOnClickListener(HearingDetectPrepareClickListener(this, 1))
        findViewById<Button>(R.id.btn_start_detect)
            .setOnClickListener(HearingDetectPrepareClickListener(this, 0))
    }

    /**
     * The back key takes the same path as the top back control, so the volume is reset either way.
     */
    override fun onBackPressed() {
        onTopBackClick()
    }

    override fun onPause() {
        super.onPause()
        // Set on every pause, including when the activity only goes to the background.
        viewModel.stopRequested = true
    }

    override fun onTopBackClick() {
        with(AudioServices.audioManager) {
            // Integer division rounds down, so a maximum of 15 gives 7; flags 0 shows no volume
            // panel.
            setStreamVolume(
                AudioManager.STREAM_MUSIC,
                getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
                0
            )
        }
        finish()
    }

}
