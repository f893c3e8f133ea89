package com.melladex.soundmeter.vms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.detect.DetectCondition
import kotlinx.coroutines.launch
import kotlin.random.Random

class CheckEnvironmentVm : ViewModel() {

    private var started = false
    private var stopRequested = false
    /**
     * 3 frequencies × 3 levels = 9 tones, each on a random ear fixed when the Vm is built.
     */
    private val configs = listOf(500, 1000, 2000).flatMap { frequency ->
        listOf(40, 50, 60).map { volume ->
            val left = Random.nextBoolean()
            ToneConfig(frequency, volume, left)
        }
    }

    override fun onCleared() {
        stopRequested = true
    }

    fun startCheck(player: DetectCondition) {
        // A second call requests a stop instead of restarting. started is never reset, so one
        // check per Vm.
        if (started) {
            stopRequested = true
            return
        }
        started = true
        viewModelScope.launch {
            checkEnvironment(player)
        }
    }

    private suspend fun checkEnvironment(player: DetectCondition) {

    }

    class ToneConfig(val frequency: Int, val level: Int, val left: Boolean) {
        override fun toString(): String {
            return "left=$left, hz=$frequency, db=$level"
        }
    }
}
