package com.melladex.soundmeter.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbGradeTest {
    private fun grades(db: Int) = DbGrade.values().filter { db in it.range }

    @Test
    fun everyLevelFrom0To150HasExactlyOneGradeAndNothingOutside() {
        for (db in 0..150) assertEquals("$db dB", 1, grades(db).size)
        assertEquals(listOf(DbGrade.SILENT, DbGrade.SILENT, DbGrade.QUIET, DbGrade.PAINFUL), listOf(0, 20, 21, 150).map { grades(it).single() })
        assertEquals(listOf<DbGrade>(), grades(-1) + grades(151))
        assertEquals("121~150dB", DbGrade.PAINFUL.rangeDesc())
    }
}
