/*
 * Owns one MediaPlayer and ties it to the owner's lifecycle: pause on ON_PAUSE, resume on
 * ON_RESUME, release on ON_DESTROY. handler and timeoutRunnable must be assigned before release()
 * is called.
 */
package com.melladex.soundmeter.common.player

import android.media.MediaPlayer
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MediaPlayerManager : LifecycleEventObserver {
  companion object {
    val LOCK = Object()
  }

  var mediaPlayer: MediaPlayer? = null
  lateinit var handler: Handler
  lateinit var timeoutRunnable: Runnable
  var progressCallback: ((total: Int, current: Int, percent: Int) -> Unit)? = null
  var paused = false

  fun release() {
    mediaPlayer?.release()
    mediaPlayer = null
    handler.removeCallbacks(timeoutRunnable)
    progressCallback = null
    println("meidiaPlayer release")
  }//end of fun release

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_DESTROY -> {
        // Unregisters itself so the destroyed owner keeps no reference to it.
        source.lifecycle.removeObserver(this@MediaPlayerManager)
        release()
      }
      Lifecycle.Event.ON_RESUME -> {
        // Only restart what ON_PAUSE paused; if the player was released meanwhile, just the flag
        // is cleared.
        if (paused) {
          paused = false
          mediaPlayer?.start()
        }
      }
      Lifecycle.Event.ON_PAUSE -> {
        mediaPlayer?.also {
          it.pause()
          paused = true
        }
      }
      else -> {}
    }
  }//end of fun onStateChanged
}
