package com.melladex.soundmeter.repo.history

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "detect_history")
data class HearingHistoryBean(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val date: Long,
    val left: Int?,
    val right: Int?,
    val leftData: String?,
    val rightData: String?
) {
    companion object {
        /**
         * This duplicates the entity's tableName, so keep both in step.
         */
        const val TABLE_NAME = "detect_history"
    }
}
