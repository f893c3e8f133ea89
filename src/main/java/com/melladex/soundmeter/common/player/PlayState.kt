package com.melladex.soundmeter.common.player

/**
 * palying is true only for START through PLAY_START; the rest are false.
 */
enum class PlayState(val palying: Boolean) {
  IDEL(false),//空闲状态
  START(true),//开始执行
  START_MAKE_VOICE(true),//开始请求接口
  MAKE_VOICE_SUCCESS(true),//请求接口结果
  PLAY_PREPARE(true),//播放准备
  PLAY_START(true),//播放开始
  PLAY_FINISH(false),  //播放结束
  ERROR(false),  //播放出错
  PAUSE(false),//暂停
}//end of enum class PlayState
