/*
 * Room database implementation backing four tables: outbox, attendances, visits and
 * cached_product. createOpenHelper supplies the callbacks Room uses when the file is opened: it
 * creates the tables on first run, drops them for a destructive migration, and checks an existing
 * schema against the expected column layout before use. The invalidation tracker covers the same
 * four tables, which is what makes the DAOs' Flow queries re-run after writes. DAO instances are
 * created lazily on first request and then shared, one per type, and clearAllTables empties every
 * table in one transaction.
 */
package com.aldazo.sales.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OrionDatabase_Impl extends OrionDatabase {
  /**
   * Each DAO field is volatile so that the unlocked fast-path read in its accessor sees a fully
   * constructed instance published by another thread.
   */
  private volatile OutboxDao _outboxDao;

  private volatile AttendanceDao _attendanceDao;

  private volatile VisitDao _visitDao;

  private volatile ProductDao _productDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares the stored schema identity with the strings passed after this
    // delegate. They must equal the value createAllTables writes into room_master_table, or an
    // existing file is treated as a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each CREATE statement must agree with the column maps in onValidateSchema on name, type,
        // NOT NULL and primary key, or opening an existing file fails validation. IF NOT EXISTS
        // lets the call run against a file that already has some of the tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `outbox` (`clientUuid` TEXT NOT NULL, `type` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `targetId` TEXT, `createdAt` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `lastError` TEXT, `localFilePath` TEXT, PRIMARY KEY(`clientUuid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `attendances` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `json` TEXT NOT NULL, `pending` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `visits` (`id` TEXT NOT NULL, `status` TEXT NOT NULL, `json` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `cached_product` (`id` TEXT NOT NULL, `sku` TEXT NOT NULL, `name` TEXT NOT NULL, `unit` TEXT NOT NULL, `price` REAL NOT NULL, `category` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `photoUrl` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in room_master_table so that a later open can tell whether
        // the file matches this layout.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c04331075a34cd8969c5c89d8e24d32')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the four entity tables, not room_master_table, and then tells each registered
        // callback that a destructive migration happened.
        db.execSQL("DROP TABLE IF EXISTS `outbox`");
        db.execSQL("DROP TABLE IF EXISTS `attendances`");
        db.execSQL("DROP TABLE IF EXISTS `visits`");
        db.execSQL("DROP TABLE IF EXISTS `cached_product`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before user callbacks run, so a
        // callback's onOpen already sees a usable database whose writes are tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room removes full-text-search sync triggers before migrations run, and onPostMigrate
        // does nothing afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each map is sized to its table's column count: 8, 5, 4 and 8.
        final HashMap<String, TableInfo.Column> _columnsOutbox = new HashMap<String, TableInfo.Column>(8);
        // The arguments are name, SQL type, NOT NULL and primary-key position, where 1 marks the
        // single key column and 0 means the column is not part of the key.
        column(_columnsOutbox, "clientUuid", "TEXT", true, 1);
        column(_columnsOutbox, "type", "TEXT", true, 0);
        column(_columnsOutbox, "payloadJson", "TEXT", true, 0);
        column(_columnsOutbox, "targetId", "TEXT", false, 0);
        column(_columnsOutbox, "createdAt", "INTEGER", true, 0);
        column(_columnsOutbox, "attempts", "INTEGER", true, 0);
        column(_columnsOutbox, "lastError", "TEXT", false, 0);
        column(_columnsOutbox, "localFilePath", "TEXT", false, 0);
        final HashMap<String, TableInfo.Column> _columnsAttendances = new HashMap<String, TableInfo.Column>(5);
        column(_columnsAttendances, "id", "TEXT", true, 1);
        column(_columnsAttendances, "type", "TEXT", true, 0);
        column(_columnsAttendances, "json", "TEXT", true, 0);
        column(_columnsAttendances, "pending", "INTEGER", true, 0);
        column(_columnsAttendances, "cachedAt", "INTEGER", true, 0);
        final HashMap<String, TableInfo.Column> _columnsVisits = new HashMap<String, TableInfo.Column>(4);
        column(_columnsVisits, "id", "TEXT", true, 1);
        column(_columnsVisits, "status", "TEXT", true, 0);
        column(_columnsVisits, "json", "TEXT", true, 0);
        column(_columnsVisits, "cachedAt", "INTEGER", true, 0);
        final HashMap<String, TableInfo.Column> _columnsCachedProduct = new HashMap<String, TableInfo.Column>(8);
        column(_columnsCachedProduct, "id", "TEXT", true, 1);
        column(_columnsCachedProduct, "sku", "TEXT", true, 0);
        column(_columnsCachedProduct, "name", "TEXT", true, 0);
        column(_columnsCachedProduct, "unit", "TEXT", true, 0);
        column(_columnsCachedProduct, "price", "REAL", true, 0);
        column(_columnsCachedProduct, "category", "TEXT", true, 0);
        column(_columnsCachedProduct, "isActive", "INTEGER", true, 0);
        column(_columnsCachedProduct, "photoUrl", "TEXT", false, 0);
        // Tables are checked in order and checking stops at the first mismatch, so the returned
        // result describes only that table. A valid result means all four matched.
        RoomOpenHelper.ValidationResult _result = validate(db, "outbox", "OutboxEntry", _columnsOutbox);
        if (_result.isValid) _result = validate(db, "attendances", "CachedAttendance", _columnsAttendances);
        if (_result.isValid) _result = validate(db, "visits", "CachedVisit", _columnsVisits);
        if (_result.isValid) _result = validate(db, "cached_product", "CachedProduct", _columnsCachedProduct);
        return _result;
      }
    }, "8c04331075a34cd8969c5c89d8e24d32", "8c04331075a34cd8969c5c89d8e24d32");
    // The helper gets the configured database name and this callback, and the factory from the
    // configuration decides which SQLite implementation opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  private static void column(final Map<String, TableInfo.Column> columns, final String name,
      final String type, final boolean notNull, final int primaryKeyPosition) {
    // No default value is recorded, and CREATED_FROM_ENTITY marks the column as coming from the
    // entity definition rather than read from the file.
    columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY));
  }

  private static RoomOpenHelper.ValidationResult validate(final SupportSQLiteDatabase db,
      final String table, final String entity, final Map<String, TableInfo.Column> columns) {
    // The expected layout declares no foreign keys or indices, and it is compared with what
    // TableInfo.read finds in the live database.
    final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.read(db, table);
    if (!_info.equals(_existing)) {
      // The message names the table and entity, for example
      // visits(com.aldazo.sales.data.local.db.CachedVisit)., followed by the expected and found
      // layouts.
      return new RoomOpenHelper.ValidationResult(false, table + "(com.aldazo.sales.data.local.db." + entity + ").\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views. A write to any of the four named tables notifies
    // observers of that table, for example the attendances Flow in AttendanceDao_Impl.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "outbox","attendances","visits","cached_product");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `outbox`");
      _db.execSQL("DELETE FROM `attendances`");
      _db.execSQL("DELETE FROM `visits`");
      _db.execSQL("DELETE FROM `cached_product`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM follows only when no outer
      // transaction is still open, because SQLite cannot VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converters its implementation declares, and
    // AttendanceDao_Impl and OutboxDao_Impl both report empty lists.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OutboxDao.class, OutboxDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttendanceDao.class, AttendanceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VisitDao.class, VisitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set because no auto-migration specs are required, and getAutoMigrations
    // likewise returns none.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public OutboxDao outboxDao() {
    // Double-checked locking: the first caller creates the DAO under the database's monitor, and
    // later calls return the cached instance without locking. The three other accessors follow the
    // same pattern.
    if (_outboxDao != null) {
      return _outboxDao;
    }
    synchronized(this) {
      if (_outboxDao == null) {
        _outboxDao = new OutboxDao_Impl(this);
      }
      return _outboxDao;
    }
  }

  @Override
  public AttendanceDao attendanceDao() {
    if (_attendanceDao != null) {
      return _attendanceDao;
    }
    synchronized(this) {
      if (_attendanceDao == null) {
        _attendanceDao = new AttendanceDao_Impl(this);
      }
      return _attendanceDao;
    }
  }

  @Override
  public VisitDao visitDao() {
    if (_visitDao != null) {
      return _visitDao;
    }
    synchronized(this) {
      if (_visitDao == null) {
        _visitDao = new VisitDao_Impl(this);
      }
      return _visitDao;
    }
  }

  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    }
    synchronized(this) {
      if (_productDao == null) {
        _productDao = new ProductDao_Impl(this);
      }
      return _productDao;
    }
  }
}
