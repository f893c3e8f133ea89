/*
 * Reflects download status updates in the update dialog's views, but only while the dialog's
 * window is showing; otherwise the update is ignored and the download itself is left alone. A
 * downloading status moves the progress bar as a percentage. A failure shows the status message in
 * the tips text, and a finished download shows a success text, relabels the confirm button to
 * install and pops a toast. The dialog also acts as this listener's lifecycle owner.
 */
package com.melladex.soundmeter.ui.dialogs

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.gartano.downloader.callbacks.DownloadListener
import com.gartano.downloader.core.DownloadInfo
import com.gartano.downloader.core.DownloadStaus
import com.melladex.soundmeter.R

class UpdateDownloadListener(private val dialog: UpdateDialog) : DownloadListener {
    override fun onUpdate(info: DownloadInfo) {

        //点击 点击下载但是弹窗还没创建，弹窗被外部销毁了，仍然让他下载，只是不关心进度了
        if (dialog.dialog?.isShowing == true) {
            when (info.status) {
                DownloadStaus.DOWNLOADING -> {//更新进度
                    // Example: start 512 of total 2048 gives 100*512/2048 = 25; a total below 1 is
                    // replaced by 1, which avoids a division by zero.
                    val progress =
                        100 * (info.range.start) / if (info.range.total < 1) 1L else info.range.total
                    // Max is set to 100 on every update to match the percentage scale.
                    dialog.requireView().findViewById<ProgressBar>(R.id.pb_download_progressbar).max = 100
                    dialog.requireView().findViewById<ProgressBar>(R.id.pb_download_progressbar).progress =
                        progress.toInt()
                    dialog.requireView().findViewById<ProgressBar>(R.id.pb_download_progressbar).visibility =
                        View.VISIBLE
                }

                else -> {//错误，更新提示文案
                    // Failure is checked first; any other status that is neither failed nor
                    // downloaded changes nothing.
                    if (info.status.isFail) {
                        dialog.requireView().findViewById<TextView>(R.id.tv_error_tips).visibility = View.VISIBLE
                        dialog.requireView().findViewById<TextView>(R.id.tv_error_tips).text = info.message
                    } else if (info.status.isDownloaded) {//下载成功
                        dialog.requireView().findViewById<TextView>(R.id.tv_error_tips).visibility = View.VISIBLE
                        dialog.requireView().findViewById<TextView>(R.id.tv_error_tips).text = "下载成功"
                        dialog.requireView().findViewById<Button>(R.id.btn_update_confirm).text = "去安装"
                        dialog.context?.let {
                            Toast.makeText(
                                it,
                                "下载成功",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                }

            }

        }


    }

    /**
     * The dialog itself serves as the LifecycleOwner for this listener.
     */
    override val lifecycle: LifecycleOwner
        get() = dialog

}
