/*
 * Base for players that load a source of type T and report play states to one swappable listener;
 * construction ties a MediaPlayerManager to the owner's lifecycle.
 */
package com.melladex.soundmeter.common.player

import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import com.melladex.soundmeter.bean.Rest

abstract class BasePlayer<T>(activity: LifecycleOwner) {
  val manager = MediaPlayerManager()
  val lifecycleOwner: LifecycleOwner = activity
  var listener: PlayStateListener? = null

  abstract fun load(data:T): Rest<T>

  fun dispatchState(state: PlayState, msg: String) {
    val s="state=${state}, msg=${msg}"
    println(s)
    listener?.onPlayState(state, msg)
  }

  init {
    activity.lifecycle.addObserver(manager)
    // Must be set before release() runs, since release reads this lateinit handler.
    manager.handler = Handler()
    manager.timeoutRunnable = Runnable { manager.release() }
    activity.lifecycle.addObserver(PlayerStopObserver(this))
  }
}//end of class BasePlayer
