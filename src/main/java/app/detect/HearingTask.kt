/*
 * Runs one ear's hearing test as a fixed sequence of frequency steps, each of them a StepTask
 * staircase. The caller flags responses with markHeard and polls nextResult. nextResult evaluates
 * the current step and advances index when that step succeeds. A result whose state is marked
 * finish is cached until reset, which also rewinds every step.
 */
package app.detect

import android.util.Log
import com.melladex.soundmeter.hearing.TaskState

class HearingTask(
    left: Boolean,
    useMaxMode: Boolean
) {
    /**
     * The order matters: index 4 repeats 1000 Hz as a check against index 0 and is left out of the
     * collected values.
     */
    val steps = listOf(
        StepTask(1000, left, useMaxMode),
        StepTask(2000, left, useMaxMode),
        StepTask(4000, left, useMaxMode),
        StepTask(8000, left, useMaxMode),
        StepTask(1000, left, useMaxMode),
        StepTask(500, left, useMaxMode),
        StepTask(250, left, useMaxMode)
    )
    private var finalResult: TaskResult<HearingData>? = null
    var index = 0
        private set
    /**
     * The range includes steps.size, so an index past the last step survives coercion and gets the
     * failure below.
     */
    private val indexRange = 0..steps.size

    fun markHeard() {
        steps.getOrNull(index)?.let {
            Log.e("StepTask", "heard--> ${it.detect}")
            it.heard = true
        }
    }

    fun reset() {
        Log.e("Hearing", "HearingTask reset")
        finalResult = null
        index = 0
        steps.forEach { it.reset() }
    }

    fun nextResult(): TaskResult<HearingData> {
        // Once the test is finished, the stored result is returned without touching any step.
        finalResult?.let { return it }

        index = index.coerceIn(indexRange)

        val step = steps.getOrNull(index) ?: return TaskResult(
            state = TaskState.FAIL,
            msg = "检测异常"
        )


        // evaluate applies a pending response only once, because it clears pending, so the
        // repeated calls in the map below don't move any staircase again.
        val ev = step.evaluate()

        // 第5步(1000Hz)为复测，不计入结果
        val values = steps.mapIndexedNotNull { i, s ->
            val te = s.evaluate()
            if (i != 4) {
                if (te.state == TaskState.SUCCESS) {
                    te.toString().let { Log.e("HearingTask", it) }
                    te.data!!
                } else null
            } else null
        }
        // maxIndex is 6, the number of steps that count; count is how many of those steps have
        // succeeded so far.
        val data = HearingData(values, steps.size - 1, values.size)
        var result = when (ev.state) {
            TaskState.FAIL -> TaskResult(state = TaskState.FAIL, msg = ev.msg)
            TaskState.SUCCESS -> {
                if (index == 4) {
                    val evFirst = steps.first().evaluate()

                    if (evFirst.state != TaskState.SUCCESS) TaskResult(
                        state = TaskState.FAIL,
                        msg = "数据异常"
                    ) else {
                        // Retest check: 30 dB first and 55 dB now differ by 25, which fails; 45 dB
                        // differs by 15, and the test continues.
                        val ed = Math.abs(ev.data!!.min - evFirst.data!!.min)
                        if (ed > 20) {
                            "复测差距：$ed"
                            TaskResult(
                                state = TaskState.FAIL,
                                msg = "两次测量数据差异较大，请重新测试"
                            )
                        } else {
                            index++
                            TaskResult(
                                data = data,
                                state = TaskState.WAIT,
                                msg = "wait"
                            )
                        }
                    }

                } else {
                    // After the seventh step succeeds, index equals steps.size and the whole test
                    // succeeds.
                    index++
                    if (index == steps.size) TaskResult(
                        data = data,
                        state = TaskState.SUCCESS,
                        msg = "success"
                    )
                    else TaskResult(data = data, state = TaskState.WAIT, msg = "wait")
                }
            }

            else -> TaskResult(state = TaskState.WAIT, msg = "wait", data = data)
        }

        if (result.state.finish) {
            finalResult = result
        }
        Log.e("Hearing", "HearingTask result = ${result}")
        return result
    }
}
