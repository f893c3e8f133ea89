/*
 * Click handler that hands the player to this row's updater: the old listener is told PLAY_FINISH
 * so its view goes idle, the START states are dispatched, then playBlock runs in the owner's
 * lifecycleScope.
 */
package com.melladex.soundmeter.common.player

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PlayClickListener(val updater: PlayerViewUpdater<String>, val file: String) : View.OnClickListener {
  override fun onClick(view: View) {
    val player = updater.player
    player.listener?.onPlayState(PlayState.PLAY_FINISH, "新的监听")//处理上一个监听器自身的状态和页面状态
    player.listener = updater
    player.dispatchState(PlayState.START, "")//通知开始请求播放音频信息
    player.dispatchState(PlayState.START_MAKE_VOICE, "")//通知开始请求播放音频信息
    player.lifecycleOwner.lifecycleScope.launch {
      playBlock(player, file)//需要立即处理.执行播放任务
    }
  }
}//end of class PlayClickListener
