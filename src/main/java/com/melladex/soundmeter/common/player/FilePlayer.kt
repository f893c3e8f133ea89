package com.melladex.soundmeter.common.player

import androidx.fragment.app.a0_2
import com.melladex.soundmeter.bean.Rest
import java.io.File

class FilePlayer(activity: a0_2) : BasePlayer<String>(activity) {

  /**
   * data is a file path; success carries it back only when the file exists.
   */
  override fun load(data: String): Rest {
    val file = File(data)
    return if (file.exists()) Rest.success(data)   //文件存在直接播放
    else Rest.failure<String>(message = "文件不存在")
  }
}//end of class FilePlayer
