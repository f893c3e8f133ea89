/*
 * Handles the update dialog's buttons by action code: 0 ignores this version, 1 starts the
 * download, and any other value just dismisses. Ignoring runs the dialog's onIgnore hook, closes
 * the dialog and saves the version code. Upgrading runs onConfirm, adjusts the close and cancel
 * controls, and then registers three listeners on the download URL before calling download.
 */
package com.melladex.soundmeter.ui.dialogs

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.gartano.downloader.DownloadEvents
import com.gartano.downloader.callbacks.ApkInstallUpdater
import com.gartano.downloader.callbacks.NotifycationUpdater
import com.melladex.soundmeter.App
import com.melladex.soundmeter.R
import com.melladex.soundmeter.manager.PrefsManager

class UpdateDialogClickListener(private val dialog: UpdateDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {

            0 -> {//忽略
                dialog.onIgnore.invoke()//如果有忽略事件，那么执行
                dialog.dismiss()
                // The code is stored as a string under "ignore_update_version"; appVersion must be
                // non-null here, or the !! throws after the dialog has already been dismissed.
                PrefsManager.prefs.putString(
                    "ignore_update_version",
                    dialog.appVersion!!.code.toString()
                )
            }

            1 -> {//升级
                dialog.onConfirm.invoke()//如果有升级事件，那么执行
                // For an optional update the close icon replaces the cancel button, so the dialog
                // can still be closed once downloading starts.
                if (!(dialog.appVersion!!.forceUpdate)) {
                    dialog.requireView().findViewById<ImageView>(R.id.iv_update_close).visibility = View.VISIBLE
                    dialog.requireView().findViewById<Button>(R.id.btn_update_cancle).visibility = View.GONE
                }

                //启动下载
                val downloadUrl = dialog.appVersion!!.downloadUrl
                val observer = UpdateDownloadListener(dialog)
                // run makes the DownloadEvents instance the receiver, so context, addListener and
                // download refer to it; both updaters share the same file provider authority.
                DownloadEvents.getInstance(App.appContext).run {
                    val notifycationUpdater = NotifycationUpdater(
                        context.applicationContext,
                        "com.melladex.soundmeter.fileprovider",
                        downloadUrl
                    )

                    addListener(
                        downloadUrl, notifycationUpdater
                    )
                    addListener(
                        downloadUrl,
                        ApkInstallUpdater(context, "com.melladex.soundmeter.fileprovider", downloadUrl)
                    )
                    // The dialog's own progress listener is added last, and all listeners are
                    // added before download is called.
                    addListener(downloadUrl, observer)
                    download(downloadUrl)
                }
            }

            else -> {//取消
                dialog.dismiss()
            }
        }


    }

}
