/*
 * Handles the buttons of the hearing-test preparation screen. Mode 0 opens a dialog offering a
 * standard or a quick test, and its buttons pass control to the activity's SelectFullModeAction or
 * SelectMinimalModeAction. Any other mode routes audio according to the A2DP connection, fixes the
 * music volume and then starts the view model's check with the activity's audioHelper.
 */
package com.melladex.soundmeter.ui.activities

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.media.AudioManager
import android.view.View
import com.melladex.soundmeter.R
import com.melladex.soundmeter.ui.dialogs.ConfirmDialog2
import com.melladex.soundmeter.utils.AudioServices

/**
 * 绑定监听事件
 */
class HearingDetectPrepareClickListener(
    private val activity: HearingDetectPrepareActivity,
    private val mode: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // 开启检测前选择检测模式
                val confirm = ConfirmDialog2()
                // The neutral button selects the full mode and the confirm button selects the
                // minimal mode.
                confirm.setNeutralButton("标准模式", HearingDetectPrepareActivity.SelectFullModeAction(activity))
                confirm.setConfirmButton("快速模式", HearingDetectPrepareActivity.SelectMinimalModeAction(activity))
                confirm.message = activity.baseContext.getString(R.string.detect_prepare)
                confirm.title = "测试提示"
                confirm.show(activity.supportFragmentManager, "confirm_detect")
            }
            else -> {
                // 根据蓝牙耳机连接状态切换扬声器
                val bl = BluetoothAdapter.getDefaultAdapter()
                // If there is no Bluetooth adapter, routing is skipped and the current
                // speakerphone setting stays as it is.
                bl?.run {
                    // A connected A2DP device plays with the speakerphone off, and a disconnected
                    // one forces the speakerphone on. Connecting or disconnecting states leave
                    // routing unchanged.
                    when(getProfileConnectionState(BluetoothProfile.A2DP)){
                        BluetoothHeadset.STATE_CONNECTED -> {
                            // 如果连接
                            AudioServices.audioManager.isSpeakerphoneOn = false
                            AudioServices.audioManager.mode = AudioManager.MODE_NORMAL
                        }
                        BluetoothHeadset.STATE_DISCONNECTED -> {
                            // 如果断开连接
                            AudioServices.audioManager.isSpeakerphoneOn = true
                            AudioServices.audioManager.mode = AudioManager.MODE_NORMAL
                        }
                        else -> {
                        }
                    }
                }

                // 设置音量，保持在一个稳定的值上
                AudioServices.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, AudioServices.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2 + 3, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
                activity.viewModel.startCheck(activity.audioHelper)
            }
        }

    }

}
