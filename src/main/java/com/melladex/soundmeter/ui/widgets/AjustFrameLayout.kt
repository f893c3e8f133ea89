/*
 * Makes every child of this frame receive window insets. Each added child asks for a new inset
 * pass, and after the normal dispatch the same insets are handed again to every child while they
 * are still unconsumed.
 */
package com.melladex.soundmeter.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import com.melladex.soundmeter.utils.logDebug

class AjustFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        ViewCompat.requestApplyInsets(child!!)
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        logDebug(this, insets ?: "没有")
        var windowInsets = super.dispatchApplyWindowInsets(insets)

        if (insets != null && !insets.isConsumed) {
            for (i in 0 until childCount) {
                // The original insets go to every child, not the value returned by super, and only
                // the last child's result is returned.
                windowInsets = getChildAt(i).dispatchApplyWindowInsets(insets)
            }
        }

        return windowInsets
    }
}
