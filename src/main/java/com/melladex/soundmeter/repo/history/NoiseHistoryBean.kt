/*
 * Room entity for the noise_history table, keyed by a String id; addr is its only nullable field
 * and its only var.
 */
package com.melladex.soundmeter.repo.history

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = NoiseHistoryBean.TABLE_NAME
)
data class NoiseHistoryBean(
    @PrimaryKey
    val id: String,
    val path: String,
    val maxDb: Int,
    val minDb: Int,
    val avgDb: Int,
    val start: Long,
    val end: Long,
    var addr: String? = null,
    val data: String
) {
    /**
     * Used by the entity annotation; the DAO SQL strings write the table name out in full, so
     * renaming the table means changing those strings too.
     */
    companion object {
        const val TABLE_NAME = "noise_history"
    }
}
