/*
 * Checks that DbRepo.saveHearingHistory adds a new row with the left-ear average for each save and
 * returns null when the session has no left readings, and that a Room database without its
 * identity table still opens.
 */
package com.melladex.soundmeter.repo.history

import androidx.room.Room
import app.detect.DetectionSession
import com.melladex.soundmeter.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DbRepoHearingTest {
    /**
     * Builds a session whose left result is DetectionSession.average of the given frequency-to-dB
     * map.
     */
    private fun session(left: Map<Int, Int>?) = DetectionSession().apply {
        leftByFreq = left
        leftResult = DetectionSession.average(left)
    }

    @Test
    fun twoSavesKeepTwoRowsAndAnEmptyTestSavesNothing() = runBlocking {
        Host.installProviders()
        val dao = DbRepo.getDb().hearingHistoryDao()
        // Counts are checked relative to the rows already present.
        val before = dao.getAll().size
        val first = DbRepo.saveHearingHistory(session(mapOf(500 to 10, 1000 to 20, 2000 to 30, 4000 to 40)))!!
        val second = DbRepo.saveHearingHistory(session(mapOf(500 to 50, 1000 to 50, 2000 to 50, 4000 to 50)))!!
        assertNotEquals(first, second)
        assertEquals(before + 2, dao.getAll().size)
        // The average of 10, 20, 30 and 40 is 25.
        assertEquals(25, dao.getById(first)!!.left)
        assertEquals(50, dao.getById(second)!!.left)
        // A null map saves no row and gives a null id.
        assertNull(DbRepo.saveHearingHistory(session(null)))
        assertEquals(before + 2, dao.getAll().size)
    }

    @Test
    fun theCreatedTablesPassRoomsSchemaCheck() {
        val app = RuntimeEnvironment.getApplication()
        // Builds a database named schema_check, and reading writableDatabase forces it to open.
        val open = { Room.databaseBuilder(app, DbMeterDb::class.java, "schema_check").build().apply { openHelper.writableDatabase } }
        // Drops Room's identity table, then closes the database.
        open().apply { openHelper.writableDatabase.execSQL("DROP TABLE room_master_table") }.close()
        // without its identity row the database is checked table by table, as a copied-in one is
        open().close()
    }
}
