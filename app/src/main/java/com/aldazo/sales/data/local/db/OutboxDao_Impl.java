/*
 * Room access layer for the outbox table, which holds entries keyed by clientUuid with a JSON
 * payload, an optional target id and local file path, and a retry count with the last error.
 * upsert adds or replaces an entry, markAttempt and resetAttempts adjust the retry state, and
 * delete removes one entry by clientUuid. Reads return entries oldest first by createdAt, either
 * as a Flow that re-runs on outbox changes or as one-shot suspending calls, and counts are offered
 * the same two ways. Private helpers share nullable binding, the update transaction, row mapping
 * and counting.
 */
package com.aldazo.sales.data.local.db;

import android.database.Cursor;
import android.os.CancellationSignal;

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

public final class OutboxDao_Impl implements OutboxDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OutboxEntry> __insertionAdapterOfOutboxEntry;

  /**
   * Each shared statement is compiled once and reused; every call acquires it and must release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfMarkAttempt;

  private final SharedSQLiteStatement __preparedStmtOfResetAttempts;

  public OutboxDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOutboxEntry = new EntityInsertionAdapter<OutboxEntry>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE is keyed on clientUuid, so upserting an existing entry overwrites
        // every column, including attempts and lastError.
        return "INSERT OR REPLACE INTO `outbox` (`clientUuid`,`type`,`payloadJson`,`targetId`,`createdAt`,`attempts`,`lastError`,`localFilePath`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OutboxEntry entity) {
        statement.bindString(1, entity.getClientUuid());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getPayloadJson());
        // targetId, lastError and localFilePath may be null, and bindNullable binds them as SQL
        // NULL when they are.
        bindNullable(statement, 4, entity.getTargetId());
        statement.bindLong(5, entity.getCreatedAt());
        statement.bindLong(6, entity.getAttempts());
        bindNullable(statement, 7, entity.getLastError());
        bindNullable(statement, 8, entity.getLocalFilePath());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM outbox WHERE clientUuid = ?";
      }
    };
    this.__preparedStmtOfMarkAttempt = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The parameter order is attempts, lastError, clientUuid, and markAttempt passes its
        // arguments in that same order.
        return "UPDATE outbox SET attempts = ?, lastError = ? WHERE clientUuid = ?";
      }
    };
    this.__preparedStmtOfResetAttempts = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears the retry state in place without touching the payload or createdAt.
        return "UPDATE outbox SET attempts = 0, lastError = NULL WHERE clientUuid = ?";
      }
    };
  }

  /**
   * Binds SQL NULL for a null string and the string itself otherwise. It is used wherever a column
   * or argument may be null.
   */
  private static void bindNullable(final SupportSQLiteStatement statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Object upsert(final OutboxEntry entry, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOutboxEntry.insert(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String clientUuid, final Continuation<? super Unit> $completion) {
    return update(__preparedStmtOfDelete, new Object[] {clientUuid}, $completion);
  }

  @Override
  public Object markAttempt(final String clientUuid, final int attempts, final String lastError,
      final Continuation<? super Unit> $completion) {
    // For example, markAttempt("a1", 3, "timeout") binds 3, "timeout" and "a1" to parameters 1 to
    // 3, and a null lastError is stored as NULL.
    return update(__preparedStmtOfMarkAttempt, new Object[] {attempts, lastError, clientUuid}, $completion);
  }

  @Override
  public Object resetAttempts(final String clientUuid,
      final Continuation<? super Unit> $completion) {
    return update(__preparedStmtOfResetAttempts, new Object[] {clientUuid}, $completion);
  }

  /** Binds [args] in order and runs the shared UPDATE/DELETE in a write transaction. */
  private Object update(final SharedSQLiteStatement shared, final Object[] args,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = shared.acquire();
        // Arguments are bound by position starting at 1. Integer values go to bindLong and
        // everything else is cast to String, so callers may pass only Integer, String or null.
        for (int i = 0; i < args.length; i++) {
          if (args[i] instanceof Integer) {
            _stmt.bindLong(i + 1, (Integer) args[i]);
          } else {
            bindNullable(_stmt, i + 1, (String) args[i]);
          }
        }
        // The write runs in its own transaction, and the outer finally returns the shared
        // statement for reuse even when the update throws.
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
  public Flow<List<OutboxEntry>> observeAll() {
    // ASC keeps the oldest entry first. The query object lives as long as the Flow and is reused
    // on each re-run after an outbox write, so it is released only on finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM outbox ORDER BY createdAt ASC", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"outbox"}, new Callable<List<OutboxEntry>>() {
      @Override
      @NonNull
      public List<OutboxEntry> call() throws Exception {
        return readEntries(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object all(final Continuation<? super List<OutboxEntry>> $completion) {
    // One-shot read: the query is released in finally right after use, and the cancellation signal
    // lets coroutine cancellation abort the running query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM outbox ORDER BY createdAt ASC", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OutboxEntry>>() {
      @Override
      @NonNull
      public List<OutboxEntry> call() throws Exception {
        try {
          return readEntries(_statement);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Shared by observeAll and all. Column indexes are looked up by name, rows are read in the
   * query's order, and the cursor is closed even if mapping fails.
   */
  private List<OutboxEntry> readEntries(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClientUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "clientUuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadJson");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
      final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "lastError");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final List<OutboxEntry> _result = new ArrayList<OutboxEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable columns are checked with isNull first so that NULL maps to null, and attempts
        // is read as an int.
        _result.add(new OutboxEntry(_cursor.getString(_cursorIndexOfClientUuid),
            _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfPayloadJson),
            _cursor.isNull(_cursorIndexOfTargetId) ? null : _cursor.getString(_cursorIndexOfTargetId),
            _cursor.getLong(_cursorIndexOfCreatedAt), _cursor.getInt(_cursorIndexOfAttempts),
            _cursor.isNull(_cursorIndexOfLastError) ? null : _cursor.getString(_cursorIndexOfLastError),
            _cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Flow<Integer> observeCount() {
    // Re-emits the count whenever the outbox table is invalidated.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM outbox", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"outbox"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        return readCount(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object count(final Continuation<? super Integer> $completion) {
    // Computes the same count as observeCount, but only once, and releases the statement
    // immediately after the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM outbox", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        try {
          return readCount(_statement);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  private Integer readCount(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) returns exactly one row, so the 0 fallback applies only if the cursor has no
      // rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
    }
  }

  /**
   * No type converters are needed, and OrionDatabase_Impl reports this list under OutboxDao.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
