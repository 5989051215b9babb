/*
 * Implements AppDatabase for Room. The open helper creates the three tables on first open and
 * forwards create and open events to the registered callbacks. The invalidation tracker watches
 * all three tables so LiveData queries refresh after writes, and each DAO getter builds its
 * implementation once per database. The schema identity string passed to RoomOpenHelper is also
 * written into Room's master table when the tables are created.
 */
package com.github.lorletix.smogalert.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Written like Room's generated implementation. Every column is NOT NULL; the two log tables
 * choose their own ids, while stations keep the id the caller gives.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile AirQualityLogDao _airQualityLogDao;

  private volatile StationDao _stationDao;

  private volatile StationsUpdateLogDao _stationsUpdateLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT never reuses an id, even after rows are deleted, which keeps the highest
        // id on the newest log.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `air_quality_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `air_quality_index` INTEGER NOT NULL, `air_quality_details` INTEGER NOT NULL, `nearest_station_id` INTEGER NOT NULL, `error_code` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `metadata` INTEGER NOT NULL, `expected_sensor_coverage` INTEGER NOT NULL)");
        // There is no AUTOINCREMENT here: the station id from the API is the primary key, so
        // inserting a known id conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stations` (`id` INTEGER NOT NULL, `sensor_flags` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `absence_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stations_update_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL)");
        // Room's master table records the identity string so that a later open can compare it.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery("smogalert-schema-1"));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The tables are dropped in the order they were created, and IF EXISTS makes this harmless
        // on a partly created database.
        _db.execSQL("DROP TABLE IF EXISTS `air_quality_logs`");
        _db.execSQL("DROP TABLE IF EXISTS `stations`");
        _db.execSQL("DROP TABLE IF EXISTS `stations_update_logs`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the database object already refers to this connection when the
        // tracker and the callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // TriggerCreatingCallback adds the triggers that keep the log tables short.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "smogalert-schema-1", "smogalert-schema-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Listing all three tables lets LiveData from observeLatest update whenever a row is inserted
    // into air_quality_logs.
    return new InvalidationTracker(this, "air_quality_logs", "stations", "stations_update_logs");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction. If any of them throws, endTransaction in finally
      // rolls all of them back, because the transaction was never marked successful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `air_quality_logs`");
      _db.execSQL("DELETE FROM `stations`");
      _db.execSQL("DELETE FROM `stations_update_logs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public AirQualityLogDao airQualityLogDao() {
    // The fast path takes no lock; the field is volatile, so a DAO built by another thread is seen
    // fully constructed.
    if (_airQualityLogDao != null) {
      return _airQualityLogDao;
    }
    // The field is checked again under the lock, so two threads racing here still build only one
    // instance.
    synchronized (this) {
      if (_airQualityLogDao == null) {
        _airQualityLogDao = new AirQualityLogDaoImpl(this);
      }
      return _airQualityLogDao;
    }
  }

  @Override
  public StationDao stationDao() {
    if (_stationDao != null) {
      return _stationDao;
    }
    synchronized (this) {
      if (_stationDao == null) {
        _stationDao = new StationDaoImpl(this);
      }
      return _stationDao;
    }
  }

  @Override
  public StationsUpdateLogDao stationsUpdateLogDao() {
    if (_stationsUpdateLogDao != null) {
      return _stationsUpdateLogDao;
    }
    synchronized (this) {
      if (_stationsUpdateLogDao == null) {
        _stationsUpdateLogDao = new StationsUpdateLogDaoImpl(this);
      }
      return _stationsUpdateLogDao;
    }
  }
}
