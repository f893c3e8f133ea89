/*
 * Loads one saved hearing-history row by id and rebuilds a DetectionSession from it for display.
 * The row is posted to history first. Then each ear's JSON map of Int to Int is parsed and
 * averaged, and the session is posted to detail.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.repo.history.HearingHistoryBean
import com.melladex.soundmeter.utils.JsonUtils
import app.detect.DetectionSession
import kotlinx.coroutines.launch

class DetectResultVm : ViewModel() {

    val detail = MutableLiveData<DetectionSession>()
    val history = MutableLiveData<HearingHistoryBean>()

    fun load(id: Long) {
        viewModelScope.launch {
            val bean = DbRepo.getDb().hearingHistoryDao().getById(id)
            history.postValue(bean)
            // A missing row posts null to both LiveData and skips all parsing.
            if (bean == null) {
                detail.postValue(null)
                return@launch
            }

            val session = DetectionSession(bean.date)

            session.leftByFreq = bean.leftData?.let {
                try {
                    // Malformed JSON is printed and gives null for this ear only, and the other
                    // ear is still parsed.
                    JsonUtils.gson.fromJson<Map<Int, Int>>(it, LeftTypeToken().type)
                } catch (e: Exception) {
                    e.printStackTrace(); null
                }
            }
            // average receives a null map when the column is empty or could not be parsed.
            session.leftResult = DetectionSession.ThresholdCalculator.average(session.leftByFreq)

            session.rightByFreq = bean.rightData?.let {
                try {
                    JsonUtils.gson.fromJson<Map<Int, Int>>(it, RightTypeToken().type)
                } catch (e: Exception) {
                    e.printStackTrace(); null
                }
            }
            session.rightResult = DetectionSession.ThresholdCalculator.average(session.rightByFreq)

            detail.postValue(session)
        }
    }

    /**
     * These subclasses let Gson keep the Map<Int, Int> generic type at runtime.
     */
    private class LeftTypeToken : TypeToken<Map<Int, Int>>()
    private class RightTypeToken : TypeToken<Map<Int, Int>>()
}
