/*
 * Plays the check tones off the main thread and shares the view model's started and stopRequested
 * flags with the code that starts and stops the loop.
 */
package com.melladex.soundmeter.vms

import com.melladex.soundmeter.utils.AndroidUtils
import app.detect.DetectCondition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Plays each configured check tone in turn until stopped, then clears the check flags. */
internal suspend fun CheckEnvironmentVm.runCheck(player: DetectCondition) {
    withContext(Dispatchers.IO) {
        var index = 0
        // stopRequested is only checked between tones, so a stop takes effect after the current
        // tone and its 1200 ms pause.
        while (!stopRequested && index < configs.size) {
            val config = configs[index++]
            AndroidUtils.logDebug(this, config.toString())
            player.check(config.frequency, config.level, config.left)
            delay(1200)
        }
        // Both flags are reset whether the loop ends by stop or by running out of configs.
        started = false
        stopRequested = false
    }
}
