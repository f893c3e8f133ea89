/*
 * Implements the noise_history DAO, mapping NoiseHistoryBean rows keyed by a String id. Writes go
 * through adapters built in init. Each write runs inside CoroutinesRoom.execute with inTransaction
 * true and an explicit transaction that rolls back if the adapter throws. Reads acquire a pooled
 * RoomSQLiteQuery, map cursor columns to bean fields by name, then close the cursor and release
 * the query in finally. Unlike the detect_history DAO, it has an update path through a third
 * adapter, insert returns no id, and row mapping requires id, path and data to be non-null.
 */
package com.melladex.soundmeter.repo.history

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Takes DbMeterDb and stores it as RoomDatabase; all three adapters are bound to this same
 * database.
 */
public class NoiseHistoryDaoImpl(
    __db: DbMeterDb,
) : NoiseHistoryDao {
  private val __db: RoomDatabase

  /**
   * INSERT OR REPLACE over all nine columns. String ids get no nullif, so the caller must supply
   * the id, and a row that already has that id is replaced.
   */
  private val __insertionAdapterOfNoiseHistoryBean: EntityInsertionAdapter<NoiseHistoryBean>

  /**
   * DELETE by id only; handle reports the number of rows removed.
   */
  private val __deletionAdapterOfNoiseHistoryBean: EntityDeletionOrUpdateAdapter<NoiseHistoryBean>

  /**
   * Typed over Any, so handle accepts a NoiseHistoryBean without a cast; update is its only
   * caller.
   */
  private val __updateAdapterOfNoiseHistoryBean: EntityDeletionOrUpdateAdapter<Any>

  init {
    this.__db = __db
    this.__insertionAdapterOfNoiseHistoryBean = object :
        EntityInsertionAdapter<NoiseHistoryBean>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `noise_history` (`id`,`path`,`maxDb`,`minDb`,`avgDb`,`start`,`end`,`addr`,`data`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Bind positions 1 to 9 follow the column list in createQuery. The Int dB fields are widened
      // to Long. addr is the only field that can be bound as NULL, because every other field is
      // non-null in the bean.
      protected override fun bind(statement: SupportSQLiteStatement, value: NoiseHistoryBean) {
        statement.bindString(1, value.id)
        statement.bindString(2, value.path)
        statement.bindLong(3, value.maxDb.toLong())
        statement.bindLong(4, value.minDb.toLong())
        statement.bindLong(5, value.avgDb.toLong())
        statement.bindLong(6, value.start)
        statement.bindLong(7, value.end)
        // Copied to a local because addr is a var, which Kotlin will not smart-cast; the local
        // gives the null check and the bind the same value.
        val _tmpAddr: String? = value.addr
        if (_tmpAddr == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpAddr)
        }
        statement.bindString(9, value.data)
      }
    }
    this.__deletionAdapterOfNoiseHistoryBean = object :
        EntityDeletionOrUpdateAdapter<NoiseHistoryBean>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `noise_history` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, value: NoiseHistoryBean) {
        statement.bindString(1, value.id)
      }
    }
    // UPDATE of every column, matched on id. update goes through this one.
    this.__updateAdapterOfNoiseHistoryBean = HistoryWriteAdapter(__db, 3)
  }

  /**
   * Removes the row whose id equals bean.id and returns the count. Because id is the primary key,
   * the count is 0 or 1.
   */
  public override suspend fun delete(bean: NoiseHistoryBean): Int = CoroutinesRoom.execute(__db,
      true, object : Callable<Int> {
    public override fun call(): Int {
      var _result: Int
      // Commits only if handle returns normally; endTransaction in finally rolls back otherwise.
      __db.beginTransaction()
      try {
        _result = __deletionAdapterOfNoiseHistoryBean.handle(bean)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Write transaction. Matches on id and returns the number of rows updated.
   */
  public override suspend fun update(bean: NoiseHistoryBean): Int = CoroutinesRoom.execute(__db,
      true, object : Callable<Int> {
    public override fun call(): Int {
      var _result: Int
      __db.beginTransaction()
      try {
        // The row match and the SQL come from the adapter built as HistoryWriteAdapter(__db, 3).
        // The transaction commits even when handle reports 0 rows, because only an exception skips
        // setTransactionSuccessful.
        _result = __updateAdapterOfNoiseHistoryBean.handle(bean)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns every row, latest start first; an empty table gives an empty list, not null.
   */
  public override suspend fun getAll(): List<NoiseHistoryBean> {
    val _sql: String = "select * from noise_history order by start desc"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // May be null; execute takes it either way and uses it to cancel the read when the calling
    // coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<NoiseHistoryBean>> {
      public override fun call(): List<NoiseHistoryBean> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_cursor, "path")
          val _cursorIndexOfMaxDb: Int = getColumnIndexOrThrow(_cursor, "maxDb")
          val _cursorIndexOfMinDb: Int = getColumnIndexOrThrow(_cursor, "minDb")
          val _cursorIndexOfAvgDb: Int = getColumnIndexOrThrow(_cursor, "avgDb")
          val _cursorIndexOfStart: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEnd: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfAddr: Int = getColumnIndexOrThrow(_cursor, "addr")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          // Sized to the row count so the list never grows while rows are added.
          val _result: MutableList<NoiseHistoryBean> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: NoiseHistoryBean
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpPath: String?
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath)
            }
            // No isNull check here: these columns back non-null Int and Long fields in the bean.
            val _tmpMaxDb: Int
            _tmpMaxDb = _cursor.getInt(_cursorIndexOfMaxDb)
            val _tmpMinDb: Int
            _tmpMinDb = _cursor.getInt(_cursorIndexOfMinDb)
            val _tmpAvgDb: Int
            _tmpAvgDb = _cursor.getInt(_cursorIndexOfAvgDb)
            val _tmpStart: Long
            _tmpStart = _cursor.getLong(_cursorIndexOfStart)
            val _tmpEnd: Long
            _tmpEnd = _cursor.getLong(_cursorIndexOfEnd)
            val _tmpAddr: String?
            if (_cursor.isNull(_cursorIndexOfAddr)) {
              _tmpAddr = null
            } else {
              _tmpAddr = _cursor.getString(_cursorIndexOfAddr)
            }
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            // id, path and data are non-null in the bean, so !! throws NullPointerException for a
            // row holding NULL in any of them. The exception propagates after finally closes the
            // cursor and releases the query, and no list is returned.
            _item = NoiseHistoryBean(_tmpId!!,_tmpPath!!,_tmpMaxDb,_tmpMinDb,_tmpAvgDb,_tmpStart,_tmpEnd,_tmpAddr,_tmpData!!)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * getById(null) binds NULL, and since id = NULL is never true in SQL, it finds no row and
   * returns null.
   */
  public override suspend fun getById(id: String?): NoiseHistoryBean? {
    val _sql: String = "select * from noise_history where id = ? limit 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (id == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, id)
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<NoiseHistoryBean?> {
      public override fun call(): NoiseHistoryBean? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_cursor, "path")
          val _cursorIndexOfMaxDb: Int = getColumnIndexOrThrow(_cursor, "maxDb")
          val _cursorIndexOfMinDb: Int = getColumnIndexOrThrow(_cursor, "minDb")
          val _cursorIndexOfAvgDb: Int = getColumnIndexOrThrow(_cursor, "avgDb")
          val _cursorIndexOfStart: Int = getColumnIndexOrThrow(_cursor, "start")
          val _cursorIndexOfEnd: Int = getColumnIndexOrThrow(_cursor, "end")
          val _cursorIndexOfAddr: Int = getColumnIndexOrThrow(_cursor, "addr")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _result: NoiseHistoryBean?
          if (_cursor.moveToFirst()) {
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpPath: String?
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath)
            }
            val _tmpMaxDb: Int
            _tmpMaxDb = _cursor.getInt(_cursorIndexOfMaxDb)
            val _tmpMinDb: Int
            _tmpMinDb = _cursor.getInt(_cursorIndexOfMinDb)
            val _tmpAvgDb: Int
            _tmpAvgDb = _cursor.getInt(_cursorIndexOfAvgDb)
            val _tmpStart: Long
            _tmpStart = _cursor.getLong(_cursorIndexOfStart)
            val _tmpEnd: Long
            _tmpEnd = _cursor.getLong(_cursorIndexOfEnd)
            val _tmpAddr: String?
            if (_cursor.isNull(_cursorIndexOfAddr)) {
              _tmpAddr = null
            } else {
              _tmpAddr = _cursor.getString(_cursorIndexOfAddr)
            }
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            // The same non-null assertions as in getAll apply to this single row.
            _result = NoiseHistoryBean(_tmpId!!,_tmpPath!!,_tmpMaxDb,_tmpMinDb,_tmpAvgDb,_tmpStart,_tmpEnd,_tmpAddr,_tmpData!!)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Close the cursor first, then return the query to the pool; this runs on the normal
          // path and the exception path.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns Unit because it calls insert rather than insertAndReturnId. Writing a bean whose id
   * already exists replaces the whole row, so a null addr in the new bean stores NULL over the old
   * address.
   */
  public override suspend fun insert(bean: NoiseHistoryBean): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // An exception from the insert skips setTransactionSuccessful, so endTransaction rolls the
        // write back.
        __insertionAdapterOfNoiseHistoryBean.insert(bean)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })
}
