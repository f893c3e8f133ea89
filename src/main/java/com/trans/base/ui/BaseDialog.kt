/*
 * DialogFragment base that inflates layoutId, hands the new view to bindView, and applies
 * dialogConfig to the dialog and its window each time the fragment starts.
 */
package com.trans.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * A dialog inflated from a layout id; subclasses set up its views in bindView.
 */
open class BaseDialog(@LayoutRes val layoutId: Int, config: DialogConfig? = null) : DialogFragment() {
    var dialogConfig: DialogConfig = config ?: DialogConfig()

    open fun bindView(view: View) {
    }

    /**
     * requireView throws before onCreateView or after the view is destroyed.
     */
    fun <T : View> findViewById(@IdRes id: Int): T = requireView().findViewById(id)

    fun dismissDialog(allowStateLoss: Boolean = false, immediate: Boolean = false) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
        // executePendingTransactions makes the dismissal take effect before this returns rather
        // than later.
        if (immediate) parentFragmentManager.executePendingTransactions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view)
    }

    /**
     * The dialog's window exists by onStart; each null config value leaves the window's current
     * setting.
     */
    override fun onStart() {
        super.onStart()
        val p = dialogConfig
        isCancelable = p.cancelable
        dialog?.window?.run {
            val lp = attributes
            p.width?.let { lp.width = it }
            p.height?.let { lp.height = it }
            p.gravity?.let { lp.gravity = it }
            // A dim amount also turns on FLAG_DIM_BEHIND, which the amount needs to take effect.
            p.dimAmount?.let {
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                lp.dimAmount = it
            }
            // Reassigning attributes pushes the changed parameters back to the window.
            attributes = lp
            p.background?.let { setBackgroundDrawable(it) }
            p.canceledOnTouchOutside?.let { dialog?.setCanceledOnTouchOutside(it) }
        }
    }
}
