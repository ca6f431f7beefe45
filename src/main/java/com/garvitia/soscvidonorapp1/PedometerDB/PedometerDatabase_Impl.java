/*
 * Room implementation of PedometerDatabase: createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates PedometerTable, createInvalidationTracker watches that table, and
 * PedometerDAO lazily builds one Pedometer_DAO_Impl over this database. The SQL here, the schema
 * check and the Pedometer_DBEntity fields must all describe the same three columns and composite
 * key.
 */
package com.garvitia.soscvidonorapp1.PedometerDB;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation, written the way Note_Database_Impl is (no annotation processor).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PedometerDatabase_Impl extends PedometerDatabase {
  // Cached DAO; volatile so the unlocked first check in PedometerDAO sees an instance fully built
  // by another thread.
  private volatile Pedometer_DAO _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) is the schema version and must match version 1 in the @Database annotation, or
    // Room looks for a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // The composite primary key (user_id, date) is what makes the DAO's INSERT OR REPLACE
        // overwrite a user's existing day instead of adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PedometerTable` (`user_id` TEXT NOT NULL, `date` TEXT NOT NULL, `details` TEXT, PRIMARY KEY(`user_id`, `date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper compares this stored hash with the identity hash passed to its
        // constructor on each open, so the two literals must stay identical or opening fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b7e2f4d8a6c41e29d3f5a7b1c9e8d21')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Used on a destructive migration; createAllTables then rebuilds the table empty.
        _db.execSQL("DROP TABLE IF EXISTS `PedometerTable`");
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Hands the open connection to RoomDatabase before the invalidation tracker is initialised
        // on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Expected schema: the third Column argument is NOT NULL, and the fourth is the position
        // in the primary key (user_id 1, date 2, details 0 meaning not in it).
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("date", new TableInfo.Column("date", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("PedometerTable", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "PedometerTable");
        // Any difference from the live table, such as a column type, nullability or key order,
        // fails validation and RoomOpenHelper throws with this Expected/Found text.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "PedometerTable(com.garvitia.soscvidonorapp1.PedometerDB.Pedometer_DBEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0b7e2f4d8a6c41e29d3f5a7b1c9e8d21", "12d8e9c1b7a5f3d92e14c6a8d4f2e7b0");
    // The file name comes from config, i.e. the name given to Room.databaseBuilder, such as
    // db_pedometerDetails in WorkoutDetails.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views; only PedometerTable is tracked, so observers hear about
    // writes to it.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "PedometerTable");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; endTransaction in finally commits only if
      // setTransactionSuccessful was reached, so a failure rolls back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PedometerTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(Pedometer_DAO.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations: moving past version 1 needs a manual Migration or a destructive
    // fallback.
    return new ArrayList<>();
  }

  @Override
  public Pedometer_DAO PedometerDAO() {
    // Double-checked locking: the fast path reads the volatile field with no lock, and the
    // synchronized re-check makes one Pedometer_DAO_Impl per database even when threads race.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new Pedometer_DAO_Impl(this);
        }
        return _dao;
      }
    }
  }
}
