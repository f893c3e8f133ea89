package com.gartano.downloader.callbacks

import androidx.lifecycle.LifecycleOwner
import com.gartano.downloader.core.DownloadInfo

/** Receives download updates on the main thread; a null lifecycle means always, a destroyed one removes it. */
interface DownloadListener {
    fun onUpdate(info: DownloadInfo)

    val lifecycle: LifecycleOwner?
}
