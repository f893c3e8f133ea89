/*
 * Maps play states to one row's views: START swaps the play icon for a spinner, PLAY_START shows
 * the icon selected, and PLAY_FINISH and ERROR restore the idle look, with ERROR also toasting
 * msg. Other states change nothing, and every update is skipped while rootView is null.
 */
package com.melladex.soundmeter.common.player

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.melladex.soundmeter.R

class PlayerViewUpdater<T> : PlayStateListener {
  /**
   * Must be assigned before a PlayClickListener built with this updater is clicked, as onClick
   * reads it first.
   */
  lateinit var player: BasePlayer<T>
  var rootView: View? = null

  override fun onPlayState(state: PlayState, msg: String) {
    when (state) {
      PlayState.START -> {
        rootView?.also {
          it.findViewById<AppCompatImageView>(R.id.iv_tts_play).visibility = View.GONE
          it.findViewById<ProgressBar>(R.id.pb_tts).visibility = View.VISIBLE
        }
      }
      PlayState.PLAY_START -> {
        rootView?.also {
          it.findViewById<AppCompatImageView>(R.id.iv_tts_play).visibility = View.VISIBLE
          it.findViewById<AppCompatImageView>(R.id.iv_tts_play).isSelected = true
          it.findViewById<ProgressBar>(R.id.pb_tts).visibility = View.GONE
        }
      }
      PlayState.ERROR -> {
        showIdleState()
        rootView?.also {
          it.context?.also {
            Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
          }
        }

      }
      PlayState.PLAY_FINISH -> {
        showIdleState()
      }
      else -> {
        //nothing to do
      }
    }
  }//end of fun onPlayState

  /**
   * Idle look: play icon visible and unselected, spinner hidden.
   */
  fun showIdleState() {
    rootView?.also {
      it.findViewById<AppCompatImageView>(R.id.iv_tts_play).visibility = View.VISIBLE
      it.findViewById<AppCompatImageView>(R.id.iv_tts_play).isSelected = false
      it.findViewById<ProgressBar>(R.id.pb_tts).visibility = View.GONE
    }
  }

}//end of class PlayerViewUpdater
