/*
 * Checks HearingGrade.fromDb at both sides of each band edge (25/26, 40/41, 60/61, 80/81), and
 * that colorOf returns each grade's own color.
 */
package com.melladex.soundmeter.hearing

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HearingGradeTest {
    @Test
    fun gradeBoundsFollowTheAverage() {
        val expected = listOf(0 to "正常", 25 to "正常", 26 to "轻度", 40 to "轻度", 41 to "中度", 60 to "中度",
            61 to "重度", 80 to "重度", 81 to "极重度", 100 to "极重度")
        assertEquals(expected, expected.map { (db, _) -> db to HearingGrade.fromDb(db).grade })
        HearingGrade.values().forEach { assertEquals(it.color, HearingGrade.colorOf(it)) }
    }
}
