/*
 * Loads the saved noise history into historyLiveData and deletes single records. load sets the
 * inherited state to RUNNING, reads every row, and calls updateState(true) after posting the list.
 * delete removes the bean from the database first, then from the current list, and posts the same
 * list again along with a result message.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melladex.soundmeter.bean.RunningState
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.repo.history.NoiseHistoryBean
import kotlinx.coroutines.launch

class NoiseHistoryVm : LoadingVm() {
    val messageLiveData = MutableLiveData<String>()
    val historyLiveData = MutableLiveData<MutableList<NoiseHistoryBean>>()

    fun delete(bean: NoiseHistoryBean) {
        viewModelScope.launch {
            val result = DbRepo.deleteNoiseBean(bean)
            if (result) {
                val list = historyLiveData.value
                list?.let {
                    // If no list has been loaded yet, a successful delete posts no message.
                    it.remove(bean)
                    historyLiveData.value = it
                    messageLiveData.value = "删除成功"
                }
            } else {
                messageLiveData.value = "删除失败"
            }
        }
    }

    fun load() {
        state.value = RunningState.RUNNING
        viewModelScope.launch {
            val historyList = DbRepo.getDb().noiseDao().getAll()
            historyLiveData.value = historyList.toMutableList()
            updateState(true)
        }
    }
}
