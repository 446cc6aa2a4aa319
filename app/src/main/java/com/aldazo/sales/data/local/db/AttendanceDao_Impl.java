/*
 * Room access layer for the attendances table, which holds attendance records as JSON text with a
 * pending flag and a cachedAt timestamp. Writes run as suspending calls through
 * CoroutinesRoom.execute, each inside its own write transaction. Upserts go through one insertion
 * adapter, and deletes go through two reusable shared statements that pass into the private update
 * helper. observeAll returns a Flow that Room re-queries whenever the attendances table is
 * invalidated, so writes made through this DAO reach observers without extra wiring.
 */
package com.aldazo.sales.data.local.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class AttendanceDao_Impl implements AttendanceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedAttendance> __insertionAdapterOfCachedAttendance;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClearConfirmed;

  public AttendanceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedAttendance = new EntityInsertionAdapter<CachedAttendance>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE is keyed on the primary key id, so upserting an existing id overwrites
        // the whole row, including pending and cachedAt.
        return "INSERT OR REPLACE INTO `attendances` (`id`,`type`,`json`,`pending`,`cachedAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedAttendance entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getJson());
        // Booleans are stored as 1 or 0, and observeAll turns any nonzero value back into true.
        statement.bindLong(4, entity.getPending() ? 1 : 0);
        statement.bindLong(5, entity.getCachedAt());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM attendances WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearConfirmed = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose pending flag is 0, so rows still marked pending survive a clear.
        return "DELETE FROM attendances WHERE pending = 0";
      }
    };
  }

  @Override
  public Object upsert(final CachedAttendance att, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction wraps the insert so that a failure rolls it back; endTransaction in
        // finally commits only if setTransactionSuccessful was reached.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCachedAttendance.insert(att);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final List<CachedAttendance> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All items are inserted in one transaction, so if any row throws, none of the list is
          // kept. An empty list commits an empty transaction.
          __insertionAdapterOfCachedAttendance.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Unit> $completion) {
    return update(__preparedStmtOfDeleteById, id, $completion);
  }

  @Override
  public Object clearConfirmed(final Continuation<? super Unit> $completion) {
    // Passes null because the clear statement has no placeholder, so update binds nothing.
    return update(__preparedStmtOfClearConfirmed, null, $completion);
  }

  /** Runs the shared DELETE (binding [id] when given) in a write transaction. */
  private Object update(final SharedSQLiteStatement shared, final String id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, and release in the outer finally gives
        // it back for the next caller. The id, when present, fills parameter 1 of the delete.
        final SupportSQLiteStatement _stmt = shared.acquire();
        if (id != null) {
          _stmt.bindString(1, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          shared.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CachedAttendance>> observeAll() {
    // Newest first: rows are sorted by cachedAt descending, so cachedAt 2000 comes before 1500.
    final String _sql = "SELECT * FROM attendances ORDER BY cachedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query is not wrapped in a transaction. The table list tells
    // Room which invalidations re-run the Callable.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"attendances"}, new Callable<List<CachedAttendance>>() {
      @Override
      @NonNull
      public List<CachedAttendance> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter. The
          // result list is presized to the cursor's row count.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          final List<CachedAttendance> _result = new ArrayList<CachedAttendance>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new CachedAttendance(_cursor.getString(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfJson),
                _cursor.getInt(_cursorIndexOfPending) != 0, _cursor.getLong(_cursorIndexOfCachedAt)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is acquired once for the Flow's lifetime and reused by every re-run, so
        // it is released only when the Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed, and OrionDatabase_Impl reports this list under AttendanceDao.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
