/*
 * Runs one hearing detection at a time for the ear that state selects. Both ear tasks are built
 * once, with the KEY_MINIMAL_MODE preference read at construction with a default of true.
 * startDetect marks state running, clears stop, publishes it through stateLiveData, and then
 * launches detect, which passes the chosen task to runDetect. onCleared sets state.stop.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melladex.soundmeter.manager.DbOffsetSettings
import app.detect.DetectCondition
import app.detect.DetectInfo
import app.detect.HearingData
import app.detect.HearingTask
import app.detect.TaskResult
import kotlinx.coroutines.launch

class HearingDetectVm : ViewModel() {
    val minimalMode =
        DbOffsetSettings.prefs.get("KEY_MINIMAL_MODE", true)
    val leftConfig: HearingTask =
        HearingTask(true, minimalMode)
    val rightConfig: HearingTask =
        HearingTask(false, minimalMode)
    val leftLevels = MutableLiveData<TaskResult<HearingData>>()
    val rightLevels = MutableLiveData<TaskResult<HearingData>>()
    val hearingResult = MutableLiveData<DetectInfo>()

    var state = DetectState()
    val stateLiveData = MutableLiveData(state)

    override fun onCleared() {
        state.stop = true
    }

    fun startDetect(player: DetectCondition) {
        val current = state
        if (current.running) {
            return
        }
        current.running = true
        current.stop = false
        // stateLiveData already holds this same object, so setting value again re-notifies
        // observers of the changes made in place.
        stateLiveData.value = current
        state = current
        // A default DetectState picks leftConfig.
        val task = if (current.left) leftConfig else rightConfig
        viewModelScope.launch {
            detect(task, player)
        }
    }

    private suspend fun detect(task: HearingTask, player: DetectCondition) {
        runDetect(task, player)
    }
}
