/*
 * Player for local paths: load succeeds with the path when the file exists, otherwise it returns a
 * failure with a message.
 */
package com.melladex.soundmeter.common.player

import androidx.lifecycle.LifecycleOwner
import com.melladex.soundmeter.bean.Rest
import java.io.File

class FilePlayer(activity: LifecycleOwner) : BasePlayer<String>(activity) {

  override fun load(data: String): Rest<String> {
    val file = File(data)
    return if (file.exists()) Rest.success(data)   //文件存在直接播放
    else Rest.failure<String>(msg = "文件不存在")
  }
}//end of class FilePlayer
