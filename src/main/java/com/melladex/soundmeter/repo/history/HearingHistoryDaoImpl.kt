/*
 * Implements the detect_history DAO by converting HearingHistoryBean values to SQL and back.
 * Writes go through two statement adapters built once in init. Each write runs inside
 * CoroutinesRoom.execute with inTransaction true and an explicit begin, setSuccessful and end
 * sequence, so an exception from bind or execute rolls the change back. Reads acquire a pooled
 * RoomSQLiteQuery, run it with inTransaction false, map each cursor row to a bean by column name,
 * and close the cursor and release the query in finally. The shared state is the database and the
 * adapters, all vals set in the constructor.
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
 * Takes the app's DbMeterDb and stores it as a plain RoomDatabase, so DbMeterDb must be a
 * RoomDatabase subclass for this to compile.
 */
public class HearingHistoryDaoImpl(
    __db: DbMeterDb,
) : HearingHistoryDao {
  /**
   * Shared by every method: writes open transactions on it and reads run their queries through it.
   */
  private val __db: RoomDatabase

  /**
   * INSERT OR REPLACE statement, used only by insert, which gets back the row id of the written
   * row.
   */
  private val __insertionAdapterOfHearingHistoryBean:
      EntityInsertionAdapter<HearingHistoryBean>

  /**
   * DELETE by primary key, used only by delete; its handle returns the number of rows removed,
   * which is 0 when no row has the bean's id.
   */
  private val __deletionAdapterOfHearingHistoryBean:
      EntityDeletionOrUpdateAdapter<HearingHistoryBean>

  /**
   * __db is assigned first because each adapter takes the database in its constructor.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfHearingHistoryBean = object :
        EntityInsertionAdapter<HearingHistoryBean>(__db) {
      // The column order here fixes bind indexes 1 to 6 below. Adding a column means changing both
      // this list and the binds. nullif stores an id of 0 as NULL, so SQLite assigns a new row id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `detect_history` (`id`,`date`,`left`,`right`,`leftData`,`rightData`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Binds each field to the placeholder at its column's position. left and right are widened
      // to Long because the statement binds integers only as 64-bit values. Each nullable field
      // gets bindNull rather than a default, so a missing value reads back as null: left = null
      // stores NULL in column 3, while left = 0 stores 0.
      protected override fun bind(statement: SupportSQLiteStatement, value: HearingHistoryBean) {
        statement.bindLong(1, value.id)
        statement.bindLong(2, value.date)
        if (value.left == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, value.left.toLong())
        }
        if (value.right == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, value.right.toLong())
        }
        if (value.leftData == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, value.leftData)
        }
        if (value.rightData == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, value.rightData)
        }
      }
    }
    this.__deletionAdapterOfHearingHistoryBean = object :
        EntityDeletionOrUpdateAdapter<HearingHistoryBean>(__db) {
      // Matches on id alone, so the other fields of the bean passed to delete have no effect.
      protected override fun createQuery(): String = "DELETE FROM `detect_history` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, value: HearingHistoryBean) {
        statement.bindLong(1, value.id)
      }
    }
    // Created but never used by any method.
    @Suppress("UNUSED_VARIABLE")
    val unusedAdapter: EntityDeletionOrUpdateAdapter<HearingHistoryBean> = object :
        EntityDeletionOrUpdateAdapter<HearingHistoryBean>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `detect_history` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, value: HearingHistoryBean) {
        statement.bindLong(1, value.id)
      }
    }
  }

  /**
   * Runs on Room's transaction executor because inTransaction is true. The result is the affected
   * row count, so a bean whose id is absent returns 0 and the transaction still commits.
   */
  public override suspend fun delete(bean: HearingHistoryBean): Int = CoroutinesRoom.execute(__db,
      true, object : Callable<Int> {
    public override fun call(): Int {
      var _result: Int
      // setTransactionSuccessful is reached only if handle returns normally, so endTransaction in
      // finally commits on success and rolls back if the delete throws.
      __db.beginTransaction()
      try {
        _result = __deletionAdapterOfHearingHistoryBean.handle(bean)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Binds id to the one placeholder and maps at most one row; returns null when no row has that
   * id.
   */
  public override suspend fun getById(id: Long): HearingHistoryBean? {
    val _sql: String = "select * from detect_history where id = ? limit 1"
    // Pooled query sized for one argument; the finally block in call returns it to the pool with
    // release, after the cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    // Passed to execute so that cancelling the calling coroutine can cancel the read; it may be
    // null, which execute accepts.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<HearingHistoryBean?> {
      public override fun call(): HearingHistoryBean? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order that
          // select * returns. A missing column throws IllegalArgumentException before any row is
          // read.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfLeft: Int = getColumnIndexOrThrow(_cursor, "left")
          val _cursorIndexOfRight: Int = getColumnIndexOrThrow(_cursor, "right")
          val _cursorIndexOfLeftData: Int = getColumnIndexOrThrow(_cursor, "leftData")
          val _cursorIndexOfRightData: Int = getColumnIndexOrThrow(_cursor, "rightData")
          val _result: HearingHistoryBean?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDate: Long
            _tmpDate = _cursor.getLong(_cursorIndexOfDate)
            val _tmpLeft: Int?
            if (_cursor.isNull(_cursorIndexOfLeft)) {
              _tmpLeft = null
            } else {
              _tmpLeft = _cursor.getInt(_cursorIndexOfLeft)
            }
            val _tmpRight: Int?
            if (_cursor.isNull(_cursorIndexOfRight)) {
              _tmpRight = null
            } else {
              _tmpRight = _cursor.getInt(_cursorIndexOfRight)
            }
            val _tmpLeftData: String?
            if (_cursor.isNull(_cursorIndexOfLeftData)) {
              _tmpLeftData = null
            } else {
              _tmpLeftData = _cursor.getString(_cursorIndexOfLeftData)
            }
            val _tmpRightData: String?
            if (_cursor.isNull(_cursorIndexOfRightData)) {
              _tmpRightData = null
            } else {
              _tmpRightData = _cursor.getString(_cursorIndexOfRightData)
            }
            // Arguments go in constructor order: id, date, left, right, leftData, rightData.
            // Swapping the two Int arguments or the two String arguments would still compile, so
            // the order must be checked by hand.
            _result = HearingHistoryBean(_tmpId,_tmpDate,_tmpLeft,_tmpRight,_tmpLeftData,_tmpRightData)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed before the query is released, on both the normal path and the
          // exception path.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Uses the same mapping as getById but for every row, newest date first. An empty table yields
   * an empty list, not null.
   */
  public override suspend fun getAll(): List<HearingHistoryBean> {
    val _sql: String = "select * from detect_history order by date desc"
    // Zero arguments, because this SQL has no placeholders.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<HearingHistoryBean>> {
      public override fun call(): List<HearingHistoryBean> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfLeft: Int = getColumnIndexOrThrow(_cursor, "left")
          val _cursorIndexOfRight: Int = getColumnIndexOrThrow(_cursor, "right")
          val _cursorIndexOfLeftData: Int = getColumnIndexOrThrow(_cursor, "leftData")
          val _cursorIndexOfRightData: Int = getColumnIndexOrThrow(_cursor, "rightData")
          // Sized to the cursor's row count up front, so adding rows never grows the list.
          val _result: MutableList<HearingHistoryBean> = ArrayList(_cursor.getCount())
          // The cursor starts before the first row, so the loop visits each row once and does not
          // run at all for an empty result.
          while (_cursor.moveToNext()) {
            val _item: HearingHistoryBean
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDate: Long
            _tmpDate = _cursor.getLong(_cursorIndexOfDate)
            val _tmpLeft: Int?
            if (_cursor.isNull(_cursorIndexOfLeft)) {
              _tmpLeft = null
            } else {
              _tmpLeft = _cursor.getInt(_cursorIndexOfLeft)
            }
            val _tmpRight: Int?
            if (_cursor.isNull(_cursorIndexOfRight)) {
              _tmpRight = null
            } else {
              _tmpRight = _cursor.getInt(_cursorIndexOfRight)
            }
            val _tmpLeftData: String?
            if (_cursor.isNull(_cursorIndexOfLeftData)) {
              _tmpLeftData = null
            } else {
              _tmpLeftData = _cursor.getString(_cursorIndexOfLeftData)
            }
            val _tmpRightData: String?
            if (_cursor.isNull(_cursorIndexOfRightData)) {
              _tmpRightData = null
            } else {
              _tmpRightData = _cursor.getString(_cursorIndexOfRightData)
            }
            _item = HearingHistoryBean(_tmpId,_tmpDate,_tmpLeft,_tmpRight,_tmpLeftData,_tmpRightData)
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
   * Returns the id of the written row. For a bean with id 0, the nullif makes SQLite pick a new
   * id. For a bean with id 5 when row 5 already exists, that row is replaced and 5 is returned.
   */
  public override suspend fun insert(bean: HearingHistoryBean): Long = CoroutinesRoom.execute(__db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      // Same commit-or-roll-back pattern as delete: an exception from insertAndReturnId skips
      // setTransactionSuccessful.
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfHearingHistoryBean.insertAndReturnId(bean)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })
}
