/*
 * A singleton repository that lazily opens a Room database and stores hearing-test and
 * noise-recording history in it. Sessions and recordings become entity beans, with their
 * per-frequency or sample data turned into JSON by JsonUtils before insertion. Insert failures are
 * caught and reported as null. Deletes and updates return whether Room affected any row.
 */
package com.melladex.soundmeter.repo.history

import androidx.room.Room
import app.detect.DetectionSession
import com.melladex.soundmeter.App
import com.melladex.soundmeter.bean.RecordBean
import com.melladex.soundmeter.utils.JsonUtils
import java.io.File

object DbRepo {
    /**
     * The database is built on first access, so App.ContextHolder must be able to supply a context
     * before any method here runs.
     */
    private val database by lazy {
        Room.databaseBuilder(App.ContextHolder.requireContext(), DbMeterDb::class.java, "db_meter_history")
            .build()
    }

    fun getDb(): DbMeterDb = database

    suspend fun saveHearingHistory(session: DetectionSession): Long? {
        // An ear counts only when both its result and its per-frequency data are present; a
        // session with neither ear is not saved, and null is returned.
        val hasLeft = session.leftResult != null && session.leftByFreq != null
        val hasRight = session.rightResult != null && session.rightByFreq != null
        if (!hasLeft && !hasRight) return null

        val leftJson = session.leftByFreq?.let { JsonUtils.toJson(it) }
        val rightJson = session.rightByFreq?.let { JsonUtils.toJson(it) }
        val history = HearingHistoryBean(
            date = session.createdAt,
            left = session.leftResult,
            right = session.rightResult,
            leftData = leftJson,
            rightData = rightJson,
        )
        return try {
            val rowId = database.hearingHistoryDao().insert(history)
            // A non-positive row id is treated as a failure, the same as an exception.
            if (rowId > 0) rowId else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun deleteHearingHistory(bean: HearingHistoryBean): Boolean {
        return database.hearingHistoryDao().delete(bean) > 0
    }

    suspend fun deleteNoiseBean(bean: NoiseHistoryBean): Boolean {
        val result = database.noiseDao().delete(bean)
        return if (result > 0) {
            // The recording file goes with its row; the result only reflects the row deletion
            File(bean.path).delete()
            true
        } else {
            false
        }
    }

    suspend fun saveNoiseBean(bean: RecordBean, name: String?): String? {
        var avg = 0
        val data = bean.data
        // Integer average, truncated; for example, 50, 51 and 52 sum to 153, and 153 / 3 = 51.
        // Empty data leaves the average at 0.
        if (data.size > 0) {
            for (item in data) {
                avg += item.db
            }
            avg /= data.size
        }
        // The 32-character id is made here, so it can be returned after the insert.
        val id = java.util.UUID.randomUUID().toString().replace("-", "")
        val noiseBean = NoiseHistoryBean(
            id = id,
            path = bean.path.absolutePath,
            maxDb = bean.max,
            minDb = bean.min,
            avgDb = avg,
            start = bean.start,
            end = bean.end,
            addr = name,
            data = JsonUtils.toJson(data)
        )
        return try {
            val dao = database.noiseDao()
            dao.insert(noiseBean)
            noiseBean.id
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun updateNoiseBean(bean: NoiseHistoryBean): Boolean {
        return database.noiseDao().update(bean) > 0
    }

}
