/*
 * Room DAO contract for noise_history: list rows newest start first, look up one row by a nullable
 * String id, delete by key, update, and insert with replace-on-conflict, returning nothing.
 */
package com.melladex.soundmeter.repo.history

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface NoiseHistoryDao {
    @Query("select * from noise_history order by start desc")
    suspend fun getAll(): List<NoiseHistoryBean>

    /**
     * A null id can match nothing, because id = NULL is never true in SQL.
     */
    @Query("select * from noise_history where id = :id limit 1")
    suspend fun getById(id: String?): NoiseHistoryBean?

    @Delete
    suspend fun delete(bean: NoiseHistoryBean): Int

    /**
     * Rewrites the row with the bean's id and returns the count of rows updated.
     */
    @Update
    suspend fun update(bean: NoiseHistoryBean): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: NoiseHistoryBean)
}
