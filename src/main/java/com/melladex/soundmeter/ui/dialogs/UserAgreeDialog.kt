/*
 * Presents the user and privacy agreement text as HTML with tappable links, and wires the cancel
 * and agree buttons to UserAgreeClickListener with codes 0 and 1. actionAgree and actionCancle are
 * callbacks that default to returning false.
 */
package com.melladex.soundmeter.ui.dialogs

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.trans.base.ui.BaseDialog
import com.melladex.soundmeter.App
import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.PackageUtils

class UserAgreeDialog : BaseDialog(R.layout.dialog_agree, null) {

    var actionAgree: (UserAgreeDialog) -> Boolean = { false }

    var actionCancle: (UserAgreeDialog) -> Boolean = { false }

    override fun bindView(view: View) {
        view.findViewById<Button>(R.id.btn_agree_cancle).setOnClickListener(UserAgreeClickListener(this,0))

        view.findViewById<Button>(R.id.btn_agreee_confirm).setOnClickListener(UserAgreeClickListener(this,1))

        // Both agreement links use the innerwb scheme with this app's package name as host and the
        // target page in the uri query parameter. The user agreement points to a bundled asset.
        val innerPathU =
            "innerwb://${App.ContextHolder.requireContext().packageName}?uri=file://android_asset/user-agree.html"
        val innerPathP =
            "https://www.app-docs.example/soundmeter/privacy.html"

        // The privacy link uses the plain page only when the fragment has no context; otherwise it
        // uses the page with a channel query parameter.
        val privacyPath =
            "innerwb://${App.ContextHolder.requireContext().packageName}?uri=" +
                if (context == null) {
                    innerPathP
                } else {
                "https://www.app-docs.example/soundmeter/privacy.html?channel=vendor_yyb"
            }
        val appName = PackageUtils.getAppName(App.ContextHolder.requireContext())
        val info =
            "欢迎您使用${appName}！" +
                    "我们将通过 <a href=\"$innerPathU\">《用户协议》</a>和<a href=\"$privacyPath\">《隐私协议》</a>帮助您了解我们收集，" +
                    "使用、存储和共享个人信息的情况，了解您的相关权利。" +
                    "为了帮您保存下载及识别设备、安全风险、我们需要申请设备权限和设备信息、如果您同意，请点击下方按钮以接受我们的服务"

        // 文本
        findViewById<TextView>(R.id.tv_agree_info).text = Html.fromHtml(info)
        // LinkMovementMethod is required for the anchors produced by Html.fromHtml to respond to
        // taps.
        findViewById<TextView>(R.id.tv_agree_info).movementMethod = LinkMovementMethod.getInstance()

    }

}
