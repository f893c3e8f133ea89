/*
 * Declares a generic list dialog that takes its window setup from a file-private createParams and
 * closes as soon as its view is ready.
 */
package com.brivaza.base.ui.dialogs

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.brivaza.base.databinding.DialogSelectListBinding
import com.brivaza.base.ui.base.BaseDialog
import com.brivaza.base.ui.base.DialogParams
import app.AppContext

/**
 * List dialog whose onViewReady dismisses it right away, so it never stays on screen.
 */
class SelectListDialog<D> : BaseDialog<DialogSelectListBinding>(createParams()) {

    var labelProvider: ((D) -> String)? = null
    private val list = emptyList<D>()

    override fun onViewReady(view: View) {
        dismiss()
    }

}

/**
 * Uses the same sizing as ConfirmDialog's version, 90% of screen width, but with
 * canceledOnTouchOutside set to true. Because it is file-private, it does not clash with that one.
 */
private fun createParams() = DialogParams().apply {
    val metrics = DisplayMetrics()
    (AppContext.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
    width = (metrics.widthPixels * 0.9).toInt()
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    gravity = Gravity.CENTER
    cancelable = false
    canceledOnTouchOutside = true
    dimAmount = 0.7f
}
