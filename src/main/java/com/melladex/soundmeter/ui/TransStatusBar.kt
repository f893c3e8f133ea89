/*
 * Makes the status bar transparent and lets content draw behind it. It then optionally pads the
 * content container by the status bar height and can switch to dark status bar icons. apply needs
 * an activity whose window exists; BaseActivity calls it from onCreate.
 */
package com.melladex.soundmeter.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

class TransStatusBar(
    name: String = "TransStatusBarType",
    val lightStatusBar: Boolean = false,
    val addStatusBarPadding: Boolean = false
) : TransStatusBarType {

    fun apply(ctx: FragmentActivity) {
        ctx.window.apply {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            val contentView = ctx.window.decorView.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
            if (addStatusBarPadding) {
                // The height comes from the platform's internal status_bar_height resource through
                // reflection; any failure leaves 0, which triggers the fallback below.
                var mTopHeight = 0
                // Status bar height from the internal dimen resource, falling back to 25dp
                try {
                    val dimenClass = Class.forName("com.android.internal.R\$dimen")
                    val dimen = dimenClass.newInstance()
                    val field = dimenClass.getField("status_bar_height")
                    val statusBarHeightId = field[dimen] as Int
                    mTopHeight = ctx.applicationContext.resources.getDimensionPixelSize(statusBarHeightId)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
                if (mTopHeight == 0) {
                    val metrics = ctx.applicationContext.resources.displayMetrics
                    // Converts 25dp to pixels with rounding: at density 3.0, 25 * 3.0 + 0.5 =
                    // 75.5, which becomes 75.
                    mTopHeight = (25 * metrics.density + 0.5f).toInt()
                }
                contentView.setPadding(0, mTopHeight, 0, 0)
            } else {
                // Reset to zero so padding from an earlier apply call does not remain.
                contentView.setPadding(0, 0, 0, 0)
            }
            if (lightStatusBar) {
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }
}
