package com.melladex.soundmeter.repo.history

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The version comes from DbHistoryService.DB_VERSION, and no auto migrations are declared.
 */
@Database(
    entities = arrayOf(NoiseHistoryBean::class, HearingHistoryBean::class),
    version = DbHistoryService.DB_VERSION,
    exportSchema = false,
    autoMigrations = [],
)
/**
 * CompatConverter applies to every entity and DAO of this database.
 */
@TypeConverters(CompatConverter::class)
abstract class DbMeterDb : RoomDatabase() {
    abstract fun getNoiseHistoryDao(): HearingHistoryDao
    abstract fun getHearingHistoryDao(): NoiseHistoryDao
}
