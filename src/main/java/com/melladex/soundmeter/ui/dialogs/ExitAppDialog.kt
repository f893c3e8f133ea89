/*
 * Preconfigures the confirm dialog as an exit prompt whose confirm button runs exitAction, if one
 * is set, before the dialog dismisses itself.
 */
package com.melladex.soundmeter.ui.dialogs

import android.view.View

class ExitAppDialog : ConfirmDialog2() {

    var exitAction: (() -> Unit)? = null

    init {
        setNeutralButton("取消")
        setConfirmButton("退出") {
            exitAction?.invoke()
        }
        message = "您确定要退出应用吗"
        title = "退出应用"
    }

    override fun bindView(view: View) {
        super.bindView(view)
    }


}
