/*
 * Routes the agreement dialog's buttons: action 0 calls actionCancle and any other value calls
 * actionAgree. The dialog is dismissed only when that callback returns false, so returning true
 * keeps it open.
 */
package com.melladex.soundmeter.ui.dialogs

import android.view.View

class UserAgreeClickListener(private val dialog: UserAgreeDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {//cancle
                if (!dialog.actionCancle(dialog)) {
                    dialog.dismiss()
                }
            }
            else -> {//confirm
                if (!dialog.actionAgree(dialog)) {
                    dialog.dismiss()
                }
            }
        }


    }

}
