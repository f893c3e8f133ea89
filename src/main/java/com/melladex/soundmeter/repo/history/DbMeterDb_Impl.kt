/*
 * Implements DbMeterDb for Room. It builds the SQLite open helper whose delegate creates, drops
 * and validates the noise_history and detect_history tables. It also ties the invalidation tracker
 * to those two tables and hands out one lazily built DAO per table. The table definitions here,
 * the expected columns in onValidateSchema and the hash strings must all agree. If they do not,
 * opening an existing database fails validation.
 */
package com.melladex.soundmeter.repo.history

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("RedundantVisibilityModifier")
public class DbMeterDb_Impl : DbMeterDb() {

	/**
	 * Built on the first noiseDao() call and reused afterwards. Kotlin's default lazy is
	 * synchronized, so concurrent first calls share one instance.
	 */
	private val noiseHistoryDao: Lazy<NoiseHistoryDaoImpl> = lazy {
		NoiseHistoryDaoImpl(this)
	}

	private val hearingHistoryDao: Lazy<HearingHistoryDaoImpl> = lazy {
		HearingHistoryDaoImpl(this)
	}

	@Suppress("DEPRECATION")
	public override fun createOpenHelper(config: DatabaseConfiguration):
			SupportSQLiteOpenHelper {
		// The version passed here is the same constant as @Database's. RoomOpenHelper compares it
		// with the on-disk version to choose between create and migrate.
		val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(DbHistoryService.DB_VERSION) {
			public override fun createAllTables(db: SupportSQLiteDatabase) {
				// Any column change here must be mirrored in onValidateSchema, or the check below
				// reports a mismatch.
				db.execSQL("CREATE TABLE IF NOT EXISTS `noise_history` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `maxDb` INTEGER NOT NULL, `minDb` INTEGER NOT NULL, `avgDb` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `addr` TEXT, `data` TEXT NOT NULL, PRIMARY KEY(`id`))")
				// `id` is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting
				// null gets an automatic id. In noise_history, by contrast, `id` is TEXT and must be
				// supplied.
				db.execSQL("CREATE TABLE IF NOT EXISTS `detect_history` (`id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `left` INTEGER, `right` INTEGER, `leftData` TEXT, `rightData` TEXT, PRIMARY KEY(`id`))")
				// room_master_table holds one row, fixed at id 42, storing the hash that is
				// checked against the string passed to RoomOpenHelper on later opens. INSERT OR
				// REPLACE keeps that row single.
				db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
				db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b90ecf67f5c2ed4c6e9f90898388329')")
			}

			public override fun dropAllTables(db: SupportSQLiteDatabase) {
				db.execSQL("DROP TABLE IF EXISTS `noise_history`")
				db.execSQL("DROP TABLE IF EXISTS `detect_history`")
				// Callbacks are optional on the builder, so the list may be null.
				val _callbacks = mCallbacks
				if (_callbacks != null) {
					for (_i in _callbacks.indices) {
						_callbacks[_i].onDestructiveMigration(db)
					}
				}
			}

			public override fun onCreate(db: SupportSQLiteDatabase) {
				val _callbacks = mCallbacks
				if (_callbacks != null) {
					for (_i in _callbacks.indices) {
						_callbacks[_i].onCreate(db)
					}
				}
			}

			public override fun onOpen(db: SupportSQLiteDatabase) {
				// mDatabase is set before the tracker and user callbacks run, so they can use the
				// open database.
				mDatabase = db
				internalInitInvalidationTracker(db)
				val _callbacks = mCallbacks
				if (_callbacks != null) {
					for (_i in _callbacks.indices) {
						_callbacks[_i].onOpen(db)
					}
				}
			}

			public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
				dropFtsSyncTriggers(db)
			}

			public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
			}

			public override fun onValidateSchema(db: SupportSQLiteDatabase):
					RoomOpenHelper.ValidationResult {
				// TableInfo.Column arguments are name, type, notNull, primary-key position and
				// default. Position 1 marks id as the sole key column, and 0 means not a key. addr
				// is the only nullable column in this table.
				val _columnsNoiseHistoryBean: HashMap<String, TableInfo.Column> = HashMap(9)
				_columnsNoiseHistoryBean.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
						TableInfo.CREATED_FROM_ENTITY))
				_columnsNoiseHistoryBean.put("path", TableInfo.Column("path", "TEXT", true, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsNoiseHistoryBean.put("maxDb", TableInfo.Column("maxDb", "INTEGER", true, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsNoiseHistoryBean.put("minDb", TableInfo.Column("minDb", "INTEGER", true, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsNoiseHistoryBean.put("avgDb", TableInfo.Column("avgDb", "INTEGER", true, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsNoiseHistoryBean.put("start", TableInfo.Column("start", "INTEGER", true, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsNoiseHistoryBean.put("end", TableInfo.Column("end", "INTEGER", true, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsNoiseHistoryBean.put("addr", TableInfo.Column("addr", "TEXT", false, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsNoiseHistoryBean.put("data", TableInfo.Column("data", "TEXT", true, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				val _foreignKeysNoiseHistoryBean: HashSet<TableInfo.ForeignKey> = HashSet(0)
				val _indicesNoiseHistoryBean: HashSet<TableInfo.Index> = HashSet(0)
				val _infoNoiseHistoryBean: TableInfo = TableInfo("noise_history",
						_columnsNoiseHistoryBean, _foreignKeysNoiseHistoryBean,
						_indicesNoiseHistoryBean)
				// This reads the table as it exists on disk and compares it with the expected
				// shape. On a mismatch it returns a failure carrying both descriptions, which Room
				// reports as an error when the database opens.
				val _existingNoiseHistoryBean: TableInfo = TableInfo.read(db, "noise_history")
				if (!_infoNoiseHistoryBean.equals(_existingNoiseHistoryBean)) {
					return RoomOpenHelper.ValidationResult(false,
							"""
							|noise_history(com.melladex.soundmeter.repo.history.NoiseHistoryBean).
							| Expected:
							|""".trimMargin() + _infoNoiseHistoryBean + """
							|
							| Found:
							|""".trimMargin() + _existingNoiseHistoryBean)
				}
				// This entity maps to the table detect_history. Its left, right, leftData and
				// rightData columns are nullable, matching the CREATE statement.
				val _columnsHearingHistoryBean: HashMap<String, TableInfo.Column> = HashMap(6)
				_columnsHearingHistoryBean.put("id", TableInfo.Column("id", "INTEGER", true, 1,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsHearingHistoryBean.put("date", TableInfo.Column("date", "INTEGER", true, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsHearingHistoryBean.put("left", TableInfo.Column("left", "INTEGER", false, 0,
						null, TableInfo.CREATED_FROM_ENTITY))
				_columnsHearingHistoryBean.put("right", TableInfo.Column("right", "INTEGER", false,
						0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsHearingHistoryBean.put("leftData", TableInfo.Column("leftData", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsHearingHistoryBean.put("rightData", TableInfo.Column("rightData", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				val _foreignKeysHearingHistoryBean: HashSet<TableInfo.ForeignKey> = HashSet(0)
				val _indicesHearingHistoryBean: HashSet<TableInfo.Index> = HashSet(0)
				val _infoHearingHistoryBean: TableInfo = TableInfo("detect_history",
						_columnsHearingHistoryBean, _foreignKeysHearingHistoryBean,
						_indicesHearingHistoryBean)
				val _existingHearingHistoryBean: TableInfo = TableInfo.read(db, "detect_history")
				if (!_infoHearingHistoryBean.equals(_existingHearingHistoryBean)) {
					return RoomOpenHelper.ValidationResult(false,
							"""
							|detect_history(com.melladex.soundmeter.repo.history.HearingHistoryBean).
							| Expected:
							|""".trimMargin() + _infoHearingHistoryBean + """
							|
							| Found:
							|""".trimMargin() + _existingHearingHistoryBean)
				}
				// The check passes only when both tables match exactly.
				return RoomOpenHelper.ValidationResult(true, null)
			}
		}, "2b90ecf67f5c2ed4c6e9f90898388329", "fb69cb964d0199aa6da4c92e2ab5b4c4")
		val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
				SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
				.callback(_openCallback).build()
		val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
		return _helper
	}

	public override fun createInvalidationTracker(): InvalidationTracker {
		// There are no FTS shadow tables or views, so both maps are empty. Only writes to the two
		// listed tables notify observers.
		val _shadowTablesMap: HashMap<String, String> = HashMap(0)
		val _viewTables: HashMap<String, Set<String>> = HashMap(0)
		return InvalidationTracker(this, _shadowTablesMap, _viewTables, "noise_history",
				"detect_history")
	}

	public override fun clearAllTables() {
		// Deleting rows and vacuuming are blocking work, so calls from the main thread are
		// rejected.
		super.assertNotMainThread()
		val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
		try {
			// Both DELETEs run in one transaction, so either both tables are emptied or neither
			// is.
			super.beginTransaction()
			_db.execSQL("DELETE FROM `noise_history`")
			_db.execSQL("DELETE FROM `detect_history`")
			super.setTransactionSuccessful()
		} finally {
			super.endTransaction()
			// The full checkpoint pushes WAL content into the main file first. SQLite refuses
			// VACUUM inside a transaction, so it is skipped while an outer transaction is still
			// open.
			_db.query("PRAGMA wal_checkpoint(FULL)").close()
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM")
			}
		}
	}

	/**
	 * Neither DAO needs type converters, so each maps to an empty list.
	 */
	protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
		val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
		_typeConvertersMap.put(NoiseHistoryDao::class.java, Collections.emptyList())
		_typeConvertersMap.put(HearingHistoryDao::class.java, Collections.emptyList())
		return _typeConvertersMap
	}

	public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
		val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
		return _autoMigrationSpecsSet
	}

	/**
	 * No automatic migrations exist, so version changes rely on migrations supplied through the
	 * builder.
	 */
	public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
			{
		val _autoMigrations: MutableList<Migration> = mutableListOf()
		return _autoMigrations
	}

	/**
	 * Always returns the same lazily built instance.
	 */
	public override fun noiseDao(): NoiseHistoryDao = noiseHistoryDao.value

	public override fun hearingHistoryDao(): HearingHistoryDao = hearingHistoryDao.value
}
