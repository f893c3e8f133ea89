/*
 * Holds the list LiveData watched by `RecommendObserver` and fills it for a given position. A
 * refused load posts null right away; an allowed one posts `load()`'s result from
 * `viewModelScope`.
 */
package com.melladex.soundmeter.repo.recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RecommendVM:ViewModel() {
    private val _recommendList = MutableLiveData<RecommendAppList?>()
    var currentPosition:RecommendPostion? = null
    val recommendList: MutableLiveData<RecommendAppList?>
        get() = _recommendList

    fun loadData(postion: RecommendPostion) {
        currentPosition = postion
        if (!postion.checkCanLoad()) {
            // Posting null makes the observer show the empty state.
            _recommendList.postValue(null)
            return
        }
        viewModelScope.launch {
            // A null result from `load()` also shows the empty state.
            _recommendList.postValue(postion.load())
        }
    }
}
