/*
 * One-shot lifecycle observer that unregisters itself at ON_STOP and does nothing else; it leaves
 * the player and its manager untouched.
 */
package com.melladex.soundmeter.common.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PlayerStopObserver(val player: BasePlayer<*>) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_STOP) {
      player.lifecycleOwner.lifecycle.removeObserver(this)
    }
  }
}//end of class PlayerStopObserver
