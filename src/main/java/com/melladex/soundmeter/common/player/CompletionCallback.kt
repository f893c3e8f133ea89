/*
 * Completion listener that reports the finished file to its block, then releases the manager's
 * player; the block runs first, while the player still exists.
 */
package com.melladex.soundmeter.common.player

import android.media.MediaPlayer

class CompletionCallback(
    val completeBlock: (String) -> Unit,
    val file: String, val manager: MediaPlayerManager
) :
    MediaPlayer.OnCompletionListener {
    val progressCallback: ((total: Int, current: Int, percent: Int) -> Unit)? = null
    override fun onCompletion(player: MediaPlayer) {
        completeBlock.invoke(file)
        manager.release()
        progressCallback?.invoke(100, 0, 0)
    }
}
