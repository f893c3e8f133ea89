/*
 * Prepared listener that reports the file to its block, then starts playback.
 */
package com.melladex.soundmeter.common.player

import android.media.MediaPlayer

class PreparedCallback(val prepareBlock: (String) -> Unit, val file: String) : MediaPlayer.OnPreparedListener {
  override fun onPrepared(player: MediaPlayer) {
    prepareBlock.invoke(file)
    player.start()
  }
}
