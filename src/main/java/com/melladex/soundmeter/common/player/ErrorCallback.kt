/*
 * Error listener that reports the failing file and releases the player; returning false lets
 * MediaPlayer also call its completion listener.
 */
package com.melladex.soundmeter.common.player

import android.media.MediaPlayer

class ErrorCallback(
    val errorBlock: (String) -> Unit,
    val file: String, val manager: MediaPlayerManager
) :
    MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        errorBlock.invoke(file)
        manager.release()
        return false
    }
}
