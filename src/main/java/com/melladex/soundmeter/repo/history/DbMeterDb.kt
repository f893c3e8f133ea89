/*
 * Room database over NoiseHistoryBean and HearingHistoryBean at DbHistoryService.DB_VERSION, with
 * one DAO each, no schema export and no auto-migrations.
 */
package com.melladex.soundmeter.repo.history

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = arrayOf(NoiseHistoryBean::class, HearingHistoryBean::class),
    version = DbHistoryService.DB_VERSION,
    exportSchema = false,
    autoMigrations = [],
)
abstract class DbMeterDb : RoomDatabase() {
    abstract fun noiseDao(): NoiseHistoryDao
    abstract fun hearingHistoryDao(): HearingHistoryDao
}
