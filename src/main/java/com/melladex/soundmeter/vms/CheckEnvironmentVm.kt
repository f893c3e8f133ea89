/*
 * Holds the state of an environment check that runs in viewModelScope. startCheck checks the
 * started flag, then launches checkEnvironment, which passes the player on to runCheck. started
 * and stopRequested are plain flags shared with that coroutine, and onCleared also sets
 * stopRequested.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.detect.DetectCondition
import kotlinx.coroutines.launch
import kotlin.random.Random

class CheckEnvironmentVm : ViewModel() {

    var started = false
    var stopRequested = false
    /**
     * Nine tones, grouped by frequency: 500 Hz at 40, 50 and 60, then 1000 Hz, then 2000 Hz. Each
     * tone's side is drawn at random once, when the ViewModel is built.
     */
    val configs = listOf(500, 1000, 2000).flatMap { frequency ->
        listOf(40, 50, 60).map { volume ->
            val left = Random.nextBoolean()
            ToneConfig(frequency, volume, left)
        }
    }

    override fun onCleared() {
        stopRequested = true
    }

    fun startCheck(player: DetectCondition) {
        // A second call while a check runs requests a stop instead of restarting.
        if (started) {
            stopRequested = true
            return
        }
        started = true
        // A stop requested while idle must not end this check.
        stopRequested = false
        viewModelScope.launch {
            checkEnvironment(player)
        }
    }

    private suspend fun checkEnvironment(player: DetectCondition) {
        runCheck(player)
    }

    class ToneConfig(val frequency: Int, val level: Int, val left: Boolean) {
        override fun toString(): String {
            return "left=$left, hz=$frequency, db=$level"
        }
    }
}
