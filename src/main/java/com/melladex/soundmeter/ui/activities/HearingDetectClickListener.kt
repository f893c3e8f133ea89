/*
 * Routes the hearing test's buttons by mode. 0 and 1 pick the left or right ear before a test, 2
 * records that a tone was heard during a running test, and any other mode fixes the music volume
 * and starts detection. All of these go through the view model's shared state object, so mode 2
 * credits whichever ear was chosen last.
 */
package com.melladex.soundmeter.ui.activities

import android.media.AudioManager
import android.view.View
import android.widget.Toast
import com.melladex.soundmeter.utils.AudioServices

// 绑定听力检测的点击事件
class HearingDetectClickListener(
    private val activity: HearingDetectActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val vm = activity.viewModel
                val lastConfig = vm.state
                // The ear cannot be changed while a test runs; the changed state is pushed to
                // stateLiveData so that observers update.
                if (!lastConfig.running) {
                    lastConfig.left = true
                    vm.stateLiveData.value = lastConfig
                    vm.state = lastConfig
                }
            }
            1 -> {
                val vm = activity.viewModel
                val lastConfig = vm.state
                if (!lastConfig.running) {
                    lastConfig.left = false
                    vm.stateLiveData.value = lastConfig
                    vm.state = lastConfig
                }
            }
            // 测试时候是否听见了声音
            2 -> {
                val vm = activity.viewModel
                val lastConfig = vm.state
                // Presses when no test is running are ignored.
                if (lastConfig.running) {
                    if (lastConfig.left) {
                        vm.leftConfig.markHeard()
                    } else {
                        vm.rightConfig.markHeard()
                    }
                }
            }
            // 保证音量在稳定的值上
            else -> {
                // The volume is half the stream maximum plus three; for example, a maximum of 15
                // gives 15/2+3 = 10. It is set before detection starts.
                AudioServices.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, AudioServices.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2 + 3, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
                Toast.makeText(activity, "已帮您校准音量，在测试时候请勿手动调整音量大小", Toast.LENGTH_SHORT).show()
                activity.viewModel.startDetect(activity.detectController)
            }
        }
    }

}
