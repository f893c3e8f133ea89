/*
 * Holds one AudioManager, fetched from App.appContext on first use of the object.
 */
package com.melladex.soundmeter.utils

import android.content.Context
import android.media.AudioManager
import com.melladex.soundmeter.App

object AudioServices {
    // 音频管理器
    val audioManager: AudioManager = App.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager;

}
