package com.brivaza.base.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class ContentLayoutHelper {
    var activity: Activity? = null
    var contentView: View? = null
    lateinit var decorParams: FrameLayout.LayoutParams
    var usableHeight = 0
}

/** Shrinks the content to the visible frame while the soft keyboard covers part of it. */
class KeyboardLayoutListener(private val helper: ContentLayoutHelper) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = helper.contentView ?: return
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom
        if (usableHeightNow == helper.usableHeight) return
        helper.usableHeight = usableHeightNow
        val fullHeight = view.rootView.height
        // More than a quarter hidden means the keyboard is up.
        helper.decorParams.height = if (fullHeight - usableHeightNow > fullHeight / 4) usableHeightNow
        else ViewGroup.LayoutParams.MATCH_PARENT
        view.requestLayout()
    }
}
