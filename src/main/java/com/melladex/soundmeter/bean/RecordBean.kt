package com.melladex.soundmeter.bean

import storage.StorageHelper
import java.io.File

/**
 * One noise recording: the WAV file at path and the levels appended while it runs.
 */
class RecordBean(val path: File, val start: Long) {
    var end = start
    var min = 0
    var max = 0
    var current = 0
    val data = ArrayList<DbData>()
    var isFinish = false
        private set

    fun append(db: Int) {
        end = System.currentTimeMillis()
        min = if (data.isEmpty()) db else minOf(min, db)
        max = if (data.isEmpty()) db else maxOf(max, db)
        current = db
        data.add(DbData(db, end))
    }

    /** Milliseconds from start to the last reading (or to finish). */
    fun duration(): Long = end - start

    fun finish() {
        end = System.currentTimeMillis()
        isFinish = true
    }

    /** A copy to persist, or null when no level was recorded. */
    fun pickKeyData(): RecordBean? {
        if (data.isEmpty()) return null
        return RecordBean(path, start).also {
            it.end = end
            it.min = min
            it.max = max
            it.current = current
            it.data.addAll(data)
            it.isFinish = isFinish
        }
    }

    companion object {
        fun create(): RecordBean {
            val now = System.currentTimeMillis()
            return RecordBean(StorageHelper.getFile(StorageHelper.dateFormat.format(now) + ".wav"), now)
        }
    }
}
