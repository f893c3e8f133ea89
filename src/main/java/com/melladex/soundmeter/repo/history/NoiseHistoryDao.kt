package com.melladex.soundmeter.repo.history

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NoiseHistoryDao {
    @Query("select * from noise_history order by start desc")
    suspend fun getAll(): List<NoiseHistoryBean>

    /**
     * A null id is bound as SQL NULL, which no row equals, so the lookup then returns null.
     */
    @Query("select * from noise_history where id = :id limit 1")
    suspend fun getById(id: String?): NoiseHistoryBean?

    @Delete
    suspend fun delete(bean: NoiseHistoryBean): Int

    /**
     * Runs the same delete-by-id statement as delete and returns the count of rows removed.
     */
    @Delete
    suspend fun deleteSecond(bean: NoiseHistoryBean): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: NoiseHistoryBean)
}
