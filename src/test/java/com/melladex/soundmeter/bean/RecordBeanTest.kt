/*
 * Checks that RecordBean keeps its min, max, current value and duration in step with appended
 * readings, and that pickKeyData gives null before any reading and afterwards a copy that later
 * appends leave unchanged.
 */
package com.melladex.soundmeter.bean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordBeanTest {
    @Test
    fun statisticsFollowTheReadingsAndPickKeyDataCopiesThem() {
        val rb = RecordBean(File("a.wav"), System.currentTimeMillis())
        assertNull(rb.pickKeyData())
        listOf(55, 30, 90, 60).forEach { rb.append(it) }
        // From 55, 30, 90, 60 the minimum is 30, the maximum 90 and the current value the last
        // one, 60.
        assertEquals(listOf(30, 90, 60), listOf(rb.min, rb.max, rb.current))
        assertEquals(rb.data.last().time - rb.start, rb.duration())
        rb.finish()
        val key = rb.pickKeyData()!!
        rb.append(100)
        // The reading of 100 appended after picking does not reach the copy.
        assertEquals(listOf(30, 90, 60), listOf(key.min, key.max, key.current))
        assertEquals(listOf(55, 30, 90, 60), key.data.map { it.db })
        assertEquals(listOf(rb.path, rb.start), listOf(key.path, key.start))
        assertTrue(key.isFinish && key.end >= key.data.last().time)
    }
}
