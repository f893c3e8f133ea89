/*
 * Keeps the hearing history list from the database in observable LiveData and removes single
 * entries from it. load sets the inherited state to RUNNING, reads all rows in viewModelScope,
 * then sets it to SUCCESS. delete reports its outcome through message.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melladex.soundmeter.bean.RunningState
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.repo.history.HearingHistoryBean
import kotlinx.coroutines.launch

class HearingHistoryVm : LoadingVm() {
    val histories = MutableLiveData<MutableList<HearingHistoryBean>?>()

    fun load() {
        state.value = RunningState.RUNNING
        viewModelScope.launch {
            histories.value = DbRepo.getDb().hearingHistoryDao().getAll().toMutableList()
            updateState(true)
        }
    }

    val message = MutableLiveData<String>()
    fun delete(bean: HearingHistoryBean) {
        viewModelScope.launch {
            val successful = DbRepo.deleteHearingHistory(bean)
            if (successful) {
                // If the list was never loaded, a successful delete updates nothing and posts no
                // message.
                histories.value?.let {
                    it.remove(bean)
                    // The list is changed in place, and reassigning it is what notifies observers.
                    histories.value = it
                    message.value = "删除成功"
                }
            } else {
                message.value = "删除失败"
            }
        }
    }
}
