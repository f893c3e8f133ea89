/*
 * A base ViewModel whose RunningState LiveData is driven by subclasses and bound by a screen to
 * show or hide its loading indicator.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melladex.soundmeter.bean.RunningState
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.ui.BaseFragment2

open class LoadingVm : ViewModel() {
    fun bindLoading(activity: BaseActivity) {
        // Clears earlier observers so that repeated binds on one activity do not add up. The
        // fragment overload does no such removal.
        state.removeObservers(activity)
        state.observe(activity) {
            if (it.isRunning)
                activity.showLoading()
            else
                activity.hideLoading()
        }
    }

    fun bindLoading(fragment: BaseFragment2) {
        // Tying the observer to the view lifecycle ends it when the fragment's view is destroyed.
        state.observe(fragment.viewLifecycleOwner) {
            if (it.isRunning)
                fragment.showLoading()
            else
                fragment.hideLoading()
        }
    }

    val state = MutableLiveData<RunningState>()
    /**
     * Maps true to SUCCESS, false to FAIL and null to IDEL.
     */
    fun updateState(success: Boolean?) {
        this.state.value = if (success == true) {
            RunningState.SUCCESS
        } else if (success == false) {
            RunningState.FAIL
        } else {
            RunningState.IDEL
        }
    }
}
