/*
 * Checks that saveNoiseBean stores a recording's min, max and average, that an update keeps a
 * single row for the file, and that delete removes both the row and the audio file; once the row
 * is gone, delete and update both return false.
 */
package com.melladex.soundmeter.repo.history

import com.melladex.soundmeter.Host
import com.melladex.soundmeter.bean.RecordBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbRepoTest {
    @Test
    fun updateKeepsTheRowAndDeleteRemovesRowAndFile() = runBlocking {
        Host.installProviders()
        val dao = DbRepo.getDb().noiseDao()
        // From readings 40 and 43: min 40, max 43, and an average of 41.5 stored as 41.
        val rec = RecordBean.create().apply { append(40); append(43) }
        // The file must exist so the delete below can be seen to remove it.
        rec.path.writeBytes(ByteArray(64))
        val id = DbRepo.saveNoiseBean(rec, null)!!
        val row = dao.getById(id)!!
        assertEquals(listOf(40, 43, 41), listOf(row.minDb, row.maxDb, row.avgDb))

        row.addr = "外滩"
        assertTrue(DbRepo.updateNoiseBean(row))
        assertEquals(row, dao.getById(id))
        // Only one row refers to this recording's file after the update.
        assertEquals(1, dao.getAll().count { it.path == rec.path.absolutePath })

        assertTrue(DbRepo.deleteNoiseBean(row))
        assertFalse(rec.path.exists())
        assertNull(dao.getById(id))
        // Both calls report false once the row is gone.
        assertFalse(DbRepo.deleteNoiseBean(row))
        assertFalse(DbRepo.updateNoiseBean(row))
    }
}
