/*
 * Robolectric tests for the per-frequency StepTask staircase, the FrequencyAnalyzer that settles a
 * threshold from samples, HearingTask's walk over the frequencies with its repeated 1000 Hz check,
 * and DetectionSession.average. The helpers act as a listener would. answer marks one step pending
 * and sets heard before it evaluates. run loops nextResult and marks each step heard against a
 * threshold for its index until the task finishes.
 */
package app.detect

import com.melladex.soundmeter.hearing.TaskState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HearingTaskTest {
    /** One played tone: the step is pending, the listener hears it or not. */
    private fun StepTask.answer(heard: Boolean): TaskResult<FrequencyThreshold> {
        // evaluate acts only on a pending step; an unplayed step answers WAIT and keeps its level.
        pending = true
        this.heard = heard
        return evaluate()
    }

    /** Runs a task the way runDetect does, "heard" whenever the level reaches [threshold] of the step. */
    private fun run(task: HearingTask, threshold: (Int) -> Int): TaskResult<HearingData> {
        // The 500 rounds bound the loop, so a task that never finishes raises an error instead of
        // hanging.
        repeat(500) {
            val r = task.nextResult()
            if (r.state.finish) return r
            val step = task.steps[task.index]
            step.pending = true
            // A step counts as heard when its current level is at or above the threshold given for
            // its index.
            if (step.detect.db >= threshold(task.index)) task.markHeard()
        }
        error("no end")
    }

    @Test
    fun aStepGoesDownTenUpFiveAndRecordsAtTheEnds() {
        val s = StepTask(1000, true, true)
        assertEquals(TaskState.WAIT, s.evaluate().state)
        assertEquals(40, s.detect.db) // no tone played, no move
        // From 40, a heard tone drops the level 10 to 30. Two misses raise it 5 each, back to 40.
        // Hearing 40 again ends the step with min 40.
        s.answer(true); assertEquals(30, s.detect.db)
        s.answer(false); assertEquals(35, s.detect.db); assertFalse(s.detect.up)
        s.answer(false); assertEquals(40, s.detect.db)
        val r = s.answer(true)
        assertEquals(TaskState.SUCCESS, r.state); assertEquals(40, r.data!!.min)

        // A listener who always hears drives the level down to a recorded min of 0; one who never
        // hears drives it up to 100.
        val floor = StepTask(500, true, true)
        var f = floor.answer(true)
        while (!f.state.finish) f = floor.answer(true)
        assertEquals(0, f.data!!.min)
        val ceiling = StepTask(500, true, true)
        var c = ceiling.answer(false)
        while (!c.state.finish) c = ceiling.answer(false)
        assertEquals(100, c.data!!.min)
    }

    @Test
    fun theRetestMustStayWithin20dBOfTheFirst1000Hz() {
        val task = HearingTask(true, true)
        // Index 4 is the repeated 1000 Hz step. Its thresholds of 30 and 55 differ by 25 dB, so
        // the task fails.
        val failed = run(task) { i -> if (i == 4) 55 else 30 }
        assertEquals(TaskState.FAIL, failed.state)
        assertEquals("两次测量数据差异较大，请重新测试", failed.msg)
        assertEquals(failed, task.nextResult()) // kept until reset

        task.reset()
        assertEquals(0, task.index)
        // Thresholds of 30 + 5·i give the listed mins. At index 4 the retest value of 50 is 20 dB
        // from 30, so it passes, but it is not kept in values.
        val done = run(task) { i -> if (i == 4) 50 else 30 + 5 * i }
        assertEquals(TaskState.SUCCESS, done.state)
        val data = done.data!!
        assertEquals(listOf(1000 to 30, 2000 to 35, 4000 to 40, 8000 to 45, 500 to 55, 250 to 60), data.values.map { it.hz to it.min })
        assertEquals(6, data.maxIndex)
        assertEquals(6, data.count)
    }

    @Test
    fun minimalModeTakesTheFirstAnswerOtherwiseAMajority() {
        val minimal = FrequencyAnalyzer(1000, true)
        // Minimal mode keeps the first sample, 45, and ignores the later 50.
        minimal.addSample(45); minimal.addSample(50)
        assertEquals(45, minimal.result!!.min)

        val majority = FrequencyAnalyzer(1000, false)
        // Without minimal mode, 45 and 50 disagree, so there is no result yet; a second 45 makes
        // the majority.
        majority.addSample(45); majority.addSample(50)
        assertNull(majority.result)
        majority.addSample(45)
        assertEquals(45, majority.result!!.min)

        // the listener's threshold rises 5 dB after each answer: six different samples, no majority
        val step = StepTask(2000, true, false)
        // answers counts heard responses while detect.up is false. Each one raises the simulated
        // threshold by 5 dB, so no two samples match.
        var answers = 0
        var r = step.evaluate()
        while (!r.state.finish) {
            val heard = step.detect.db >= 45 + 5 * answers
            if (heard && !step.detect.up) answers++
            r = step.answer(heard)
        }
        assertEquals(TaskState.FAIL, r.state)
        assertEquals("检测结果波动较大，请重新检测", r.msg)
        // Six differing samples without a majority end the step in FAIL.
        assertEquals(6, answers)
    }

    @Test
    fun theAverageNeedsAllFourSpeechFrequencies() {
        // Only 500 to 4000 Hz count: (20 + 25 + 30 + 30) / 4 = 26.25, which gives 26. The 90 dB
        // values at 250 and 8000 Hz are ignored.
        val all = mapOf(250 to 90, 500 to 20, 1000 to 25, 2000 to 30, 4000 to 30, 8000 to 90)
        assertEquals(26, DetectionSession.average(all))
        // A map missing any of the four frequencies, or a null map, gives null; all zeros average
        // to 0.
        assertNull(DetectionSession.average(all - 4000))
        assertNull(DetectionSession.average(null))
        assertTrue(DetectionSession.average(mapOf(500 to 0, 1000 to 0, 2000 to 0, 4000 to 0)) == 0)
    }
}
