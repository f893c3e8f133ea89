/*
 * Shows one reusable loading dialog after a delay, so short operations finish without it flashing
 * on screen. show sets a pending flag and launches a coroutine in the owner's lifecycle scope.
 * hide clears that flag, so a hide during the delay keeps the dialog from appearing, and it
 * dismisses the dialog if it is already shown.
 */
package com.melladex.soundmeter.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingHelper {

    private val defaultDelay = 200L

    /**
     * True between a show request and either the dialog appearing or a hide, and checked after the
     * delay. Example: show with the 200 ms default, then hide at 150 ms, leaves it false, so
     * nothing is shown.
     */
    private var pending: Boolean = false

    private var dialog: SmallLoadingDialog? = null

    fun hide() {
        pending = false
        val curDialog = dialog ?: return
        if (curDialog.isRemoving) {
            return
        }
        // Dismissing after state has been saved would throw, so the dialog is left in place.
        if (curDialog.fragmentManager?.isStateSaved == true) {
            return
        }
        curDialog.dismiss()
    }

    fun show(
        activity: FragmentActivity,
        delayMillis: Long?,
        cancelable: Boolean
    ) {
        if (activity.isFinishing) {
            return
        }
        pending = true
        startShow(delayMillis, activity.supportFragmentManager, activity.lifecycleScope, cancelable)
    }

    fun show(
        fragment: Fragment,
        delayMillis: Long?,
        cancelable: Boolean
    ) {
        if (!fragment.isAdded) {
            return
        }
        val fragmentManager = fragment.childFragmentManager
        startShow(delayMillis, fragmentManager, fragment.lifecycleScope, cancelable)
    }

    private fun startShow(
        delayMillis: Long?,
        fragmentManager: FragmentManager,
        scope: LifecycleCoroutineScope,
        cancelable: Boolean
    ) {
        val actualDelayMillis = delayMillis ?: defaultDelay
        pending = true
        scope.launch {
            if (actualDelayMillis > 0) {
                delay(actualDelayMillis)
            }
            // Only show if no hide() happened during the delay and the dialog isn't already shown
            synchronized(this@LoadingHelper) {
                val curDialog = dialog
                if (curDialog == null || !curDialog.isAdded) {
                    // A fragment commit after the manager has saved state throws, so the show is
                    // skipped instead.
                    if (pending && !fragmentManager.isStateSaved) {
                        pending = false
                        (dialog ?: SmallLoadingDialog().also {
                            dialog = it
                        }).apply {
                            setCancelable(cancelable)
                        }.show(fragmentManager, "loading")
                    }
                }
            }
        }
    }
}
