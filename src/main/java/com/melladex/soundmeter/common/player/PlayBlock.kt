package com.melladex.soundmeter.common.player

import android.media.MediaPlayer
import com.melladex.soundmeter.utils.TimeUnit

/**
 * Loads file through the player, then plays it on a new MediaPlayer held by the player's manager.
 */
suspend fun playBlock(player: BasePlayer<String>, file: String) {
  val rest = player.load(file)
  if (!rest.isSuccess) {
    player.dispatchState(PlayState.ERROR, rest.fail?.msg ?: "")
    return
  }
  player.dispatchState(PlayState.MAKE_VOICE_SUCCESS, "")
  val manager = player.manager
  manager.release()
  try {
    val mediaPlayer = MediaPlayer()
    manager.mediaPlayer = mediaPlayer
    mediaPlayer.setDataSource(rest.value)
    mediaPlayer.setOnPreparedListener(PreparedCallback({ player.dispatchState(PlayState.PLAY_START, it) }, file))
    mediaPlayer.setOnCompletionListener(CompletionCallback({ player.dispatchState(PlayState.PLAY_FINISH, it) }, file, manager))
    mediaPlayer.setOnErrorListener(ErrorCallback({ player.dispatchState(PlayState.ERROR, "播放失败") }, file, manager))
    player.dispatchState(PlayState.PLAY_PREPARE, "")
    mediaPlayer.prepareAsync()
    // Recordings last at most 10 minutes, so the timeout release only ends a stuck player.
    manager.handler.postDelayed(manager.timeoutRunnable, TimeUnit.MINUTE.toMs(11))
  } catch (e: Exception) {
    e.printStackTrace()
    manager.release()
    player.dispatchState(PlayState.ERROR, "播放失败")
  }
}
