/*
 * Stores and reads the product cache in the cached_product table through Room. An insertion
 * adapter writes rows with INSERT OR REPLACE, a shared DELETE statement empties the table, and a
 * query turns active rows back into CachedProduct objects in name order. Each write method here is
 * a suspending call run by CoroutinesRoom.execute inside its own transaction, while replaceAll
 * runs ProductDao's default body under withTransaction. observeActive returns a Flow that queries
 * again whenever Room sees cached_product change, so writes made here reach its collectors without
 * further calls.
 */
package com.aldazo.sales.data.local.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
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

public final class ProductDao_Impl implements ProductDao {
  private final RoomDatabase __db;

  /**
   * Reused for every upsert: it binds one CachedProduct to the eight placeholders and runs the
   * insert once per list element.
   */
  private final EntityInsertionAdapter<CachedProduct> __insertionAdapterOfCachedProduct;

  /**
   * Holds one compiled DELETE for reuse; acquire hands out that statement, or a fresh one if it is
   * already in use, and release returns it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ProductDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedProduct = new EntityInsertionAdapter<CachedProduct>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that clashes with a stored one on a primary or unique key
        // overwrite it instead of failing, so upserting the same product twice updates it.
        return "INSERT OR REPLACE INTO `cached_product` (`id`,`sku`,`name`,`unit`,`price`,`category`,`isActive`,`photoUrl`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedProduct entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getSku());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getUnit());
        statement.bindDouble(5, entity.getPrice());
        statement.bindString(6, entity.getCategory());
        // SQLite has no boolean type, so isActive is stored as 1 or 0; observeActive filters on 1
        // and reads any non-zero value back as true.
        statement.bindLong(7, entity.isActive() ? 1 : 0);
        // photoUrl is the one nullable column: null is bound as SQL NULL and read back as null.
        if (entity.getPhotoUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhotoUrl());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM cached_product";
      }
    };
  }

  @Override
  public Object upsertAll(final List<CachedProduct> products,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row written so far, so a list is stored
        // entirely or not at all.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCachedProduct.insert(products);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, so the statement
        // goes back even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // No WHERE clause, so every cached row is deleted; an already empty table is fine and
            // the count is ignored.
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
  public Object replaceAll(final List<CachedProduct> products,
      final Continuation<? super Unit> $completion) {
    // Any DAO calls the default body makes share this one transaction, so an exception anywhere in
    // it rolls them all back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProductDao.DefaultImpls.replaceAll(ProductDao_Impl.this, products, __cont), $completion);
  }

  @Override
  public Flow<List<CachedProduct>> observeActive() {
    final String _sql = "SELECT * FROM cached_product WHERE isActive = 1 ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read runs without a transaction; listing cached_product makes each change to
    // that table run call() again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cached_product"}, new Callable<List<CachedProduct>>() {
      @Override
      @NonNull
      public List<CachedProduct> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run, so SELECT * column order does not matter; a
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
          // Sized to the row count; no active rows yields an empty list.
          final List<CachedProduct> _result = new ArrayList<CachedProduct>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new CachedProduct(_cursor.getString(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfSku), _cursor.getString(_cursorIndexOfName),
                _cursor.getString(_cursorIndexOfUnit), _cursor.getDouble(_cursorIndexOfPrice),
                _cursor.getString(_cursorIndexOfCategory), _cursor.getInt(_cursorIndexOfIsActive) != 0,
                _cursor.isNull(_cursorIndexOfPhotoUrl) ? null : _cursor.getString(_cursorIndexOfPhotoUrl)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is shared by every run of this flow, so it is released only when the
      // callable is garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty, since every column maps to a string, double or boolean without converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
