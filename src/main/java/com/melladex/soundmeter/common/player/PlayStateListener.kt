package com.melladex.soundmeter.common.player

interface PlayStateListener {
  /**
   * On ERROR, PlayerViewUpdater shows msg to the user as a toast.
   */
  fun onPlayState(state: PlayState,msg:String)
}//end of interface PlayStateListener
