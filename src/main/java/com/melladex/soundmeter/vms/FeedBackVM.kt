/*
 * Sends user feedback through the network repo, shows a running state while it waits, and then
 * exposes the call's result.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melladex.soundmeter.bean.Rest
import com.melladex.soundmeter.bean.RunningState
import com.melladex.soundmeter.repo.net.AppNetRepo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedBackVM : LoadingVm() {

    val result = MutableLiveData<Rest<String>>()

    fun feedBack(content: String, address: String) {
        state.postValue(RunningState.RUNNING)
        viewModelScope.launch {
            // The fixed 3000 ms wait comes before the request, so the running state lasts at least
            // three seconds.
            delay(3000)
            result.value = AppNetRepo.sendFeedback(content, address)
            updateState(null)
        }
    }
}
