/*
 * Room DAO contract for the detect_history table: read every row newest date first, read one row
 * by id, delete by a bean's key, and insert with replace-on-conflict, returning the written row's
 * id.
 */
package com.melladex.soundmeter.repo.history

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HearingHistoryDao {
    @Query("select * from detect_history order by date desc")
    suspend fun getAll(): List<HearingHistoryBean>

    @Query("select * from detect_history where id = :id limit 1")
    suspend fun getById(id: Long): HearingHistoryBean?

    @Delete
    suspend fun delete(bean: HearingHistoryBean): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: HearingHistoryBean): Long
}
