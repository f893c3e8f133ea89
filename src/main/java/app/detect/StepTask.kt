/*
 * Runs a falling-then-rising level staircase for one frequency and ear, and feeds threshold levels
 * into a FrequencyAnalyzer. A response is applied only while pending is set. evaluate then reports
 * WAIT, SUCCESS or FAIL from the analyzer's state.
 */
package app.detect

import android.util.Log
import com.melladex.soundmeter.hearing.TaskState

class StepTask(
    hearId: Int,
    left: Boolean,
    useMaxMode: Boolean
) {
    val detect = DetectInfo(hearId, left)
    private val analyzer = FrequencyAnalyzer(hearId, useMaxMode)
    var heard = false
    var pending = false
    private var cachedResult: TaskResult<FrequencyThreshold>? = null
    val dbRange = 0..100
    fun reset() {
        // Restores the starting state: 40 dB, falling, no response.
        detect.db = 40
        detect.up = true
        heard = false
        pending = false
        cachedResult = null
        analyzer.reset()
        Log.e("StepTask", "reset")
    }

    fun evaluate(): TaskResult<FrequencyThreshold> {
        cachedResult?.let { return it }

        // Each pending response moves the level once, as in 40 heard→30, heard→20, missed→25 (now
        // rising), missed→30, heard→sample 30, then back to 20 and falling.
        if (pending) {
            Log.e("StepTask", "${if (detect.up) "↓" else "↑"}, isHeared=${heard}")
            if (detect.up) {
                if (heard) {
                    // At the 0 dB floor, a heard tone is recorded as a sample instead of going
                    // lower.
                    if (detect.db <= dbRange.start) {
                        analyzer.addSample(detect.db)
                    } else {
                        detect.db -= 10
                    }
                } else {
                    detect.up = false
                    detect.db += 5
                }

            } else {
                if (heard) {
                    analyzer.addSample(detect.db)
                    detect.up = true
                    detect.db -= 10
                } else {
                    // At the 100 dB ceiling, a missed tone is recorded as a sample, so the step
                    // still progresses.
                    if (detect.db >= dbRange.endInclusive) {
                        analyzer.addSample(detect.db)
                    } else {
                        detect.db += 5
                    }
                }
            }
            "curDb=${detect.db}".let { Log.e("StepTask", it) }
            // Clamps overshoot: a tone heard at 5 dB would give -5, which becomes 0.
            detect.db = detect.db.coerceIn(dbRange)
            val curDb = detect.db
            // Clearing both flags makes each response count exactly once.
            heard = false
            pending = false
            "data=$analyzer, curDb=$curDb".let { Log.e("StepTask", it) }
        }

        val t = analyzer.result
        // Up to five samples without agreement give WAIT; a sixth sample with no result gives
        // FAIL.
        val result = if (t == null && analyzer.totalTimes <= 5) {
            TaskResult(
                state = TaskState.WAIT,
                msg = "wait",
            )
        } else {
            if (t != null) {
                TaskResult(
                    data = t,
                    state = TaskState.SUCCESS,
                    msg = "success",
                )
            } else {
                TaskResult(
                    state = TaskState.FAIL,
                    msg = "检测结果波动较大，请重新检测",
                )
            }
        }
        "result=$result".let { Log.e("StepTask", it) }
        // Results whose state is marked finish are cached, so later calls, including HearingTask's
        // sweeps, return them unchanged.
        if (result.state.finish) {
            cachedResult = result
        }
        return result

    }

}
