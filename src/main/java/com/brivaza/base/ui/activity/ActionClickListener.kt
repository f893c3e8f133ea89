/*
 * Routes a click by type: type 0 runs the payload as a no-argument function, and any other type
 * finishes the payload as a WebViewActivity.
 */
package com.brivaza.base.ui.activity

import android.view.View

class ActionClickListener(
    val type:Int,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val action = payload as (() -> Unit)
                action.invoke()
            }
            else -> {
                val activity = payload as WebViewActivity
                activity.finish()
            }
        }
    }

}
