/*
 * Shows an app update prompt from the AppVersionBean set before display. It fills in the version
 * notes and hides the cancel button when forceUpdate is true. Taps on cancel, confirm and the
 * close icon go to UpdateDialogClickListener with codes 0, 1 and 2.
 */
package com.melladex.soundmeter.ui.dialogs

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.trans.base.ui.BaseDialog
import com.melladex.soundmeter.R
import com.melladex.soundmeter.repo.net.bean.AppVersionBean

/**
 * 更新对话框
 */
class UpdateDialog : BaseDialog(R.layout.dialog_update, null) {

    // 忽略更新
    val onIgnore: () -> Unit = {
    }

    // 确认更新
    val onConfirm: () -> Unit = {
    }

    var appVersion: AppVersionBean? = null

    override fun bindView(view: View) {
        // Without version data there is nothing to show, so the dialog closes at once, and the
        // later !! calls rely on this check.
        if (appVersion == null) {
            dismissDialog()
            return
        }

        // 不允许取消更新
        findViewById<Button>(R.id.btn_update_cancle).visibility =
            if (appVersion!!.forceUpdate) View.GONE else View.VISIBLE

        // 更新进度条
        findViewById<ProgressBar>(R.id.pb_download_progressbar).visibility = View.GONE

        findViewById<TextView>(R.id.tv_update_app_info).text = appVersion!!.versionInfo

        findViewById<Button>(R.id.btn_update_cancle).setOnClickListener(UpdateDialogClickListener(this,0))

        findViewById<Button>(R.id.btn_update_confirm).setOnClickListener(UpdateDialogClickListener(this,1))
        findViewById<ImageView>(R.id.iv_update_close).setOnClickListener(UpdateDialogClickListener(this,2))
    }

}
