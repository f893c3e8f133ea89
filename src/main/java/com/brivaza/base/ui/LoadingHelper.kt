/*
 * Shows a small loading dialog after a delay, and lets dismiss cancel a show that has not happened
 * yet. show first checks that the fragment is added and its child manager has not saved state.
 * startShow then sets pendingShow and launches a coroutine that waits for the delay. Under a lock
 * on the helper, the coroutine shows the dialog only if pendingShow is still set and the manager
 * has not saved state. The same dialog instance is reused across shows.
 */
package com.brivaza.base.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingHelper {
    private var dialog: LoadingSmallDialog? = null
    var pendingShow = false
    val delayMillis = 200L

    fun dismiss() {
        pendingShow = false
        // A null dialog counts as detached, so there is nothing to dismiss.
        if (dialog?.isDetached != false) return
        // Dismissing after state is saved would throw.
        if (dialog?.isStateSaved == true) return
        dialog?.dismiss()
    }

    fun show(fragment: Fragment, delay: Long?, cancelable: Boolean) {
        if (!fragment.isAdded || fragment.childFragmentManager.isStateSaved) return

        startShow(fragment.childFragmentManager, fragment.lifecycleScope, delay ?: delayMillis, cancelable)
    }

    fun startShow(
        manager: FragmentManager,
        scope: LifecycleCoroutineScope,
        delay: Long,
        cancelable: Boolean
    ) {
        pendingShow = true

        scope.launch {
            if (delay > 0) delay(delay)
            synchronized(this@LoadingHelper) {
                // The dialog is already showing, so skip to avoid adding it twice.
                if (dialog?.isAdded == true) return@synchronized
                if (pendingShow && !manager.isStateSaved) {
                    pendingShow = false
                    dialog = (dialog ?: LoadingSmallDialog()).apply {
                        isCancelable = cancelable
                    }
                    dialog!!.show(manager, "loading")
                }
            }
        }
    }
}
