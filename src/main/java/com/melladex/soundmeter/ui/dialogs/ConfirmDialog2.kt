/*
 * Builds a reusable text prompt: callers set the title, message and button configs before showing
 * it, and bindView applies them to the confirm layout. Each ButtonConfig binds text, visibility,
 * color and a click action to one TextView, and a click runs the optional listener and then
 * dismisses. Window size and behavior come from createDialogConfig, which runs each time an
 * instance is constructed.
 */
package com.melladex.soundmeter.ui.dialogs

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.trans.base.ui.BaseDialog
import com.trans.base.ui.DialogConfig
import com.melladex.soundmeter.App
import com.melladex.soundmeter.R

/**
 * 通用文本提示弹窗
 */
open class ConfirmDialog2 : BaseDialog(R.layout.dialog_confirm, createDialogConfig()) {
    var title: String? = null
    var message: CharSequence? = null

    var confirmButton: ButtonConfig = ButtonConfig("确定", true)


    /**
     * As a val with immutable fields, this keeps the left button hidden on every bind.
     */
    val cancelButton = ButtonConfig("取消", false)

    var neutralButton: ButtonConfig = ButtonConfig("取消", true)

    fun setNeutralButton(text: String, listener: (() -> Unit)? = null) {
        neutralButton = ButtonConfig(text = text, visible = true, listener = listener)
    }

    fun setConfirmButton(text: String, listener: (() -> Unit)? = null) {
        confirmButton = ButtonConfig(text = text, visible = true, listener = listener)
    }

    class ButtonConfig(
        val text: String?,
        val visible: Boolean,
        @ColorInt val textColor: Int? = null,
        val listener: (() -> Unit)? = null
    ) {
        fun bind(view: TextView, dialog: ConfirmDialog2) {
            text?.let { view.text = it }
            view.isVisible = visible
            // The color is applied only when one is set; otherwise the layout's own color stays.
            if (textColor != null) view.setTextColor(textColor)
            view.setOnClickListener {
                listener?.invoke()
                dialog.dismiss()
            }
        }
    }

    override fun bindView(view: View) {
        // The local copy lets the nullable var smart-cast. With no message, the dialog closes
        // itself instead of showing an empty prompt.
        val message = message
        if (message == null) {
            dismissDialog(false, false)
            return
        }
        title?.let { view.findViewById<TextView>(R.id.tvDialogTitle).text = it }
        // The title view is hidden for a null or empty title, so the text set above shows only
        // when it is non-empty.
        view.findViewById<TextView>(R.id.tvDialogTitle).isVisible = !title.isNullOrEmpty()
        view.findViewById<TextView>(R.id.tvMessage).text = message
        cancelButton.bind(view.findViewById<TextView>(R.id.buttonLeft)!!, this)
        confirmButton.bind(view.findViewById<TextView>(R.id.buttonRight)!!, this)
        neutralButton.bind(view.findViewById<TextView>(R.id.buttonMiddle)!!, this)
    }

}

private fun createDialogConfig() = DialogConfig(
).apply {
    val metrics = DisplayMetrics()
    (App.ContextHolder.requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .defaultDisplay.getMetrics(metrics)
    // Width is 90% of the display width in pixels, so a 1080 px screen gives 972. Height wraps the
    // content.
    width =
        (metrics.widthPixels * 0.9).toInt()
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    gravity = Gravity.CENTER
    cancelable = false
    canceledOnTouchOutside = true
    dimAmount = 0.7f
}
