/*
 * Stores and reads CachedVisit rows in the visits table through Room; each row holds id, status,
 * json and cachedAt. The upsert, upsertAll, clear and deleteNotIn writes run as suspend calls
 * through CoroutinesRoom.execute, each inside its own write transaction. replaceWithToday instead
 * wraps the interface's default body in one withTransaction block, so the DAO calls that body
 * makes commit or roll back together. observeAll returns a Flow that re-queries rows in cachedAt
 * order, while findById reads at most one row. The insert adapter and the clear statement are
 * built once in the constructor and shared by later calls.
 */
package com.aldazo.sales.data.local.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed VisitDao over the visits table. Every method runs its SQL through the shared
 * __db, so writes use its transactions and wake flows that observe the table.
 */
public final class VisitDao_Impl implements VisitDao {
  private final RoomDatabase __db;

  /**
   * Compiled INSERT OR REPLACE adapter shared by upsert and upsertAll. When a new row clashes with
   * an existing row on a unique or primary key, SQLite deletes the old row and inserts the new
   * one, so saving the same visit twice leaves a single row.
   */
  private final EntityInsertionAdapter<CachedVisit> __insertionAdapterOfCachedVisit;

  /**
   * Delete-all statement used by clear; acquire and release hand out one compiled statement, so
   * repeated clears do not recompile the SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public VisitDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedVisit = new EntityInsertionAdapter<CachedVisit>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `visits` (`id`,`status`,`json`,`cachedAt`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedVisit entity) {
        // Bind positions 1 to 4 follow the column order in createQuery; changing one side without
        // the other writes values into the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getStatus());
        statement.bindString(3, entity.getJson());
        statement.bindLong(4, entity.getCachedAt());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM visits";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final CachedVisit visit, final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write, so Room runs the callable on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction in the finally commits only when setTransactionSuccessful was reached; if
        // the insert throws, the row is rolled back and the exception reaches the calling
        // coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCachedVisit.insert(visit);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAll(final List<CachedVisit> visits,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list is inserted row by row inside the single transaction, so one failing row
          // rolls back the whole batch. An empty list commits with no change.
          __insertionAdapterOfCachedVisit.insert(visits);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object replaceWithToday(final List<CachedVisit> fresh, final List<String> keepIds,
      final Continuation<? super Unit> $completion) {
    // Runs VisitDao's default replaceWithToday inside one Room transaction and suspends until it
    // finishes; if any step throws, all of its writes roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VisitDao.DefaultImpls.replaceWithToday(VisitDao_Impl.this, fresh, keepIds, __cont), $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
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
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CachedVisit>> observeAll() {
    final String _sql = "SELECT * FROM visits ORDER BY cachedAt ASC";
    // Takes zero bind arguments. This query object stays alive for the life of the flow and is run
    // again on each table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs the query whenever visits changes, including after upsert, clear and
    // deleteNotIn.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"visits"}, new Callable<List<CachedVisit>>() {
      @Override
      @NonNull
      public List<CachedVisit> call() throws Exception {
        // Column indexes are looked up by name on each run, so the column order of SELECT * does
        // not matter; a missing column throws instead of returning rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          // Sized to the cursor's row count, so the list does not grow while rows are copied.
          final List<CachedVisit> _result = new ArrayList<CachedVisit>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedVisit _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            _item = new CachedVisit(_tmpId,_tmpStatus,_tmpJson,_tmpCachedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object cannot be released after each run because later table changes reuse it,
      // so it is returned only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object findById(final String id, final Continuation<? super CachedVisit> $completion) {
    final String _sql = "SELECT * FROM visits WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CachedVisit>() {
      @Override
      @Nullable
      public CachedVisit call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfCachedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedAt");
          final CachedVisit _result;
          // LIMIT 1 allows at most one row; an id with no match leaves the cursor empty, and the
          // call resumes with null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            final long _tmpCachedAt;
            _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt);
            _result = new CachedVisit(_tmpId,_tmpStatus,_tmpJson,_tmpCachedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, unlike the one in observeAll, so its object is released as
          // soon as the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNotIn(final List<String> keepIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The SQL is built on each call because the number of placeholders follows keepIds. For
        // keepIds ["a","b"] it reads DELETE FROM visits WHERE id NOT IN (?,?), with a bound to 1
        // and b to 2, and every other row is removed.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM visits WHERE id NOT IN (");
        final int _inputSize = keepIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh instead of shared, since each call can need a different number of
        // placeholders.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : keepIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Empty because the columns read and bound here are only strings and longs, so Room needs no
   * type converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
