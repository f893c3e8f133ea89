/*
 * Runs the hearing test loop off the main thread. Each pass posts the task's next result to the
 * ear chosen by state.left, then plays the step at task.index. It stops when the result reports
 * finish or state.stop is set.
 */
package com.melladex.soundmeter.vms

import android.util.Log
import app.detect.DetectCondition
import app.detect.HearingTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Steps through the hearing task, playing each step's tone until the task finishes or is stopped. */
internal suspend fun HearingDetectVm.runDetect(task: HearingTask, player: DetectCondition) {
    withContext(Dispatchers.IO) {

        while (!state.stop) {
            val levels = task.nextResult()
            if (state.left) {
                leftLevels.postValue(levels)
            } else {
                rightLevels.postValue(levels)
            }
            if (levels.state.finish) {
                break
            }

            // When task.index falls outside steps, getOrNull posts null and nothing is played.
            hearingResult.postValue(task.steps.getOrNull(task.index)?.detect)
            task.steps.getOrNull(task.index)?.let {
                it.pending = true
                Log.e("StepTask", "play--> ${it.detect}")
                player.check(it.detect.hz, it.detect.db, it.detect.left)
            }

            delay(2000)
        }

        // The flags are cleared and the state is posted, so observers see that the loop has ended.
        state.stop = false
        state.running = false
        stateLiveData.postValue(state)
        state = state
    }
}
