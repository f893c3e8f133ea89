/*
 * Shows a confirmation dialog with an optional title, a scrolling message and three configurable
 * buttons, and can close itself after a delay. Callers set title, message and the button configs
 * before the view is built, because onViewReady reads them once. onViewReady then hands each
 * ButtonConfig its TextView, and bind applies text, visibility, color and a click listener.
 * Auto-dismissal has two paths: a coroutine started in onViewReady, and a check in onResume that
 * is measured from construction time.
 */
package com.brivaza.base.ui.dialogs

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.brivaza.base.databinding.BaseDialogConfirmBinding
import com.brivaza.base.ui.activity.DispatchClickListener
import com.brivaza.base.ui.base.BaseDialog
import com.brivaza.base.ui.base.DialogParams
import app.AppContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclasses may override autoDismissDelay, but onResume and onViewReady are final, so the show
 * logic stays fixed.
 */
open class ConfirmDialog : BaseDialog<BaseDialogConfirmBinding>(createParams()) {

    var title: String? = null
    var message: CharSequence? = null

    // <=0表示不自动消失
    open val autoDismissDelay = -1L

    /**
     * This is captured when the object is built, not when it is shown, so time spent before
     * display counts toward autoDismissDelay.
     */
    private val createdAt = System.currentTimeMillis()

    class ButtonConfig(
        val text: String?,
        val visible: Boolean,
        val textColor: Int?,
        val dismissOnClick: Boolean = true,
        val clickHandler: () -> Unit,
    ) {
        constructor(text: String?, visible: Boolean, clickHandler: () -> Unit) : this(
            text, visible, null, true, clickHandler
        )

        // A null text or textColor leaves whatever the layout already set on the view.
        fun bind(view: TextView, dialog: ConfirmDialog) {
            text?.also { view.text = it }
            view.visibility = if (visible) View.VISIBLE else View.GONE
            textColor?.also { view.setTextColor(it) }
            view.setOnClickListener(DispatchClickListener(this, 1, dialog))
        }
    }

    final override fun onResume() {
        super.onResume()
        if (autoDismissDelay <= 0L) return
        // For example, with a delay of 3000, a resume 5000 ms after construction closes the
        // dialog, while a resume at 2000 ms leaves it open.
        if (System.currentTimeMillis() - createdAt > autoDismissDelay) {
            if (!this.isDetached) {
                if (!isStateSaved) {
                    dismiss()
                }
            }
        }
    }

    final override fun onViewReady(view: View) {
        val binding = binding!!
        // Without a message nothing is shown: the dialog closes before any button is bound.
        if (message == null) {
            dismiss()
            return
        }

        // With no title, the title view keeps the visibility set in its layout.
        title?.also {
            binding.dialogTitle.text = it
            binding.dialogTitle.visibility = View.VISIBLE
        }
        binding.message.text = message
        binding.message.movementMethod = ScrollingMovementMethod.getInstance()

        negativeButton.bind(view = binding.buttonLeft, dialog = this)
        positiveButton.bind(view = binding.buttonRight, dialog = this)
        neutralButton.bind(view = binding.buttonMiddle, dialog = this)

        if (autoDismissDelay > 0) {
            lifecycleScope.launch {
                delay(autoDismissDelay)
                if (!isDetached) {
                    if (!isStateSaved) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * By default the positive and neutral buttons are visible, and the negative one is a hidden
     * protected val. All three use the empty NO_HANDLER_CLICK handler.
     */
    var positiveButton: ButtonConfig =
        ButtonConfig(text = "\u786e\u5b9a",
            visible = true,
            clickHandler = NO_HANDLER_CLICK)

    var neutralButton: ButtonConfig =
        ButtonConfig(text = "\u53d6\u6d88",
            visible = true,
            clickHandler = NO_HANDLER_CLICK)


    protected val negativeButton: ButtonConfig =
        ButtonConfig(text = "\u53d6\u6d88",
            visible = false,
            clickHandler = NO_HANDLER_CLICK)

    companion object {

        private val NO_HANDLER_CLICK = {}

        // This runs as the superclass constructor argument, so it reads the window size from the
        // global AppContext before this dialog exists. Width is 90% of the screen, e.g. 1080 px
        // gives 972.
        private fun createParams() = DialogParams().apply {
            val metrics = DisplayMetrics()
            (AppContext.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
            width = (metrics.widthPixels * 0.9).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            cancelable = false
            canceledOnTouchOutside = false
            dimAmount = 0.7f
        }

    }

}
