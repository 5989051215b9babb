/*
 * Stores and reads air quality logs in the air_quality_logs table of a RoomDatabase. Inserts go
 * through one reusable insertion adapter. Its binder turns each AirQualityLog into eight column
 * values, and DbTypeConverters encodes the details and the expected sensor coverage as ints. All
 * three reads decode rows the other way with the same converters, and each orders rows by id,
 * highest first. getLatest and getRecent run once and block, while observeLatest wraps the
 * newest-row query in LiveData that reruns whenever the table changes.
 */
package com.github.lorletix.smogalert.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.github.lorletix.smogalert.h.SensorsPresence;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AirQualityLogDaoImpl implements AirQualityLogDao {
  /**
   * Every query, transaction and invalidation listener in this class runs against this database.
   */
  private final RoomDatabase database;

  /**
   * Built once in the constructor, so the insert statement is prepared and reused instead of being
   * rebuilt for every log.
   */
  private final EntityInsertionAdapter<AirQualityLog> insertionAdapter;

  /**
   * The insert binder and all three readers share this one converter instance, so ints are written
   * and read with the same encoding.
   */
  private final DbTypeConverters converters = new DbTypeConverters();

  public AirQualityLogDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AirQualityLog>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new log built with id 0 gets its id from
        // the database, and insert returns that id. A nonzero id is stored as given, and if the
        // table rejects it, OR ABORT makes the insert throw.
        return "INSERT OR ABORT INTO `air_quality_logs` (`id`,`air_quality_index`,`air_quality_details`,`nearest_station_id`,`error_code`,`time_stamp`,`metadata`,`expected_sensor_coverage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AirQualityLog value) {
        // Binding positions 1 to 8 must follow the column order in createQuery; swapping two lines
        // would write values into the wrong columns without any error.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAirQualityIndex());
        // The details object is stored as a single int, and the readers decode it back with
        // toPollutionDetails.
        stmt.bindLong(3, converters.pollutionDetailsToInt(value.getAirQualityDetails()));
        stmt.bindLong(4, value.getNearestStationId());
        stmt.bindLong(5, value.getErrorCode());
        stmt.bindLong(6, value.getTimeStamp());
        stmt.bindLong(7, value.getMetadata());
        // The sensor coverage is stored as its flags int and is rebuilt by toSensorsPresence when
        // read.
        stmt.bindLong(8, converters.sensorsPresenceToInt(value.getExpectedSensorCoverage()));
      }
    };
  }

  @Override
  public long insert(final AirQualityLog log) {
    // Blocking database calls are refused while a suspending transaction is open on the current
    // thread, rather than being allowed to block it.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The returned value is the new row id. The AFTER INSERT trigger installed by
      // TriggerCreatingCallback may delete older rows within this same insert.
      long _result = insertionAdapter.insertAndReturnId(log);
      // Only this mark makes endTransaction commit; if the insert throws, endTransaction rolls the
      // transaction back and the exception propagates.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<AirQualityLog> observeLatest() {
    // The newest log is the row with the highest id, not the latest time_stamp.
    final String _sql = "SELECT * FROM air_quality_logs ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only air_quality_logs. Any change to that table, including trigger
    // deletions, reruns the callable while the LiveData is active, and the callable's result is
    // emitted.
    return database.getInvalidationTracker().createLiveData(new String[] {"air_quality_logs"}, false, new Callable<AirQualityLog>() {
      @Override
      public AirQualityLog call() throws Exception {
        // The statement is not released after each run, because a later invalidation runs it
        // again.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name on every run, so their order in the table does not
          // matter, but a missing column makes the run throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAirQualityIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "air_quality_index");
          final int _cursorIndexOfAirQualityDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "air_quality_details");
          final int _cursorIndexOfNearestStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nearest_station_id");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfExpectedSensorsPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_sensor_coverage");
          final AirQualityLog _result;
          // On an empty table moveToFirst returns false, and the LiveData emits null instead of a
          // log.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpAirQualityIndex;
            _tmpAirQualityIndex = _cursor.getInt(_cursorIndexOfAirQualityIndex);
            final PollutionDetails _tmpAirQualityDetails;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAirQualityDetails);
            _tmpAirQualityDetails = converters.toPollutionDetails(_tmp);
            final long _tmpNearestStationId;
            _tmpNearestStationId = _cursor.getLong(_cursorIndexOfNearestStationId);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpMetadata;
            _tmpMetadata = _cursor.getInt(_cursorIndexOfMetadata);
            final SensorsPresence _tmpExpectedSensorsPresence;
            final int _tmpCoverage;
            _tmpCoverage = _cursor.getInt(_cursorIndexOfExpectedSensorsPresence);
            _tmpExpectedSensorsPresence = converters.toSensorsPresence(_tmpCoverage);
            _result = new AirQualityLog(_tmpId,_tmpAirQualityIndex,_tmpAirQualityDetails,_tmpNearestStationId,_tmpErrorCode,_tmpTimeStamp,_tmpMetadata,_tmpExpectedSensorsPresence);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Each run closes its cursor, while the statement it was read from stays acquired for
          // later reruns.
          _cursor.close();
        }
      }

      // The shared statement is released only once the callable itself is finalized, after
      // its last possible rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<AirQualityLog> getRecent(int limit) {
    // The limit is bound as a parameter. With ids 5, 6 and 7 stored, limit 2 returns the logs with
    // ids 7 and 6 in that order, and limit 0 returns an empty list.
    final String _sql = "SELECT * FROM air_quality_logs ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAirQualityIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "air_quality_index");
      final int _cursorIndexOfAirQualityDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "air_quality_details");
      final int _cursorIndexOfNearestStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nearest_station_id");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfExpectedSensorsPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_sensor_coverage");
      // The list is sized to the row count up front, so adding rows never makes it grow.
      final List<AirQualityLog> _result = new ArrayList<AirQualityLog>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once in the query's
      // descending id order.
      while(_cursor.moveToNext()) {
        final AirQualityLog _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpAirQualityIndex;
        _tmpAirQualityIndex = _cursor.getInt(_cursorIndexOfAirQualityIndex);
        final PollutionDetails _tmpAirQualityDetails;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAirQualityDetails);
        _tmpAirQualityDetails = converters.toPollutionDetails(_tmp);
        final long _tmpNearestStationId;
        _tmpNearestStationId = _cursor.getLong(_cursorIndexOfNearestStationId);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpMetadata;
        _tmpMetadata = _cursor.getInt(_cursorIndexOfMetadata);
        final SensorsPresence _tmpExpectedSensorsPresence;
        final int _tmpCoverage;
        _tmpCoverage = _cursor.getInt(_cursorIndexOfExpectedSensorsPresence);
        _tmpExpectedSensorsPresence = converters.toSensorsPresence(_tmpCoverage);
        _item = new AirQualityLog(_tmpId,_tmpAirQualityIndex,_tmpAirQualityDetails,_tmpNearestStationId,_tmpErrorCode,_tmpTimeStamp,_tmpMetadata,_tmpExpectedSensorsPresence);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor is closed, because nothing reruns this one-off
      // query.
      _statement.release();
    }
  }

  @Override
  public AirQualityLog getLatest() {
    final String _sql = "SELECT * FROM air_quality_logs ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAirQualityIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "air_quality_index");
      final int _cursorIndexOfAirQualityDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "air_quality_details");
      final int _cursorIndexOfNearestStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nearest_station_id");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfExpectedSensorsPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_sensor_coverage");
      final AirQualityLog _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpAirQualityIndex;
        _tmpAirQualityIndex = _cursor.getInt(_cursorIndexOfAirQualityIndex);
        final PollutionDetails _tmpAirQualityDetails;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAirQualityDetails);
        _tmpAirQualityDetails = converters.toPollutionDetails(_tmp);
        final long _tmpNearestStationId;
        _tmpNearestStationId = _cursor.getLong(_cursorIndexOfNearestStationId);
        final int _tmpErrorCode;
        _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpMetadata;
        _tmpMetadata = _cursor.getInt(_cursorIndexOfMetadata);
        final SensorsPresence _tmpExpectedSensorsPresence;
        final int _tmpCoverage;
        _tmpCoverage = _cursor.getInt(_cursorIndexOfExpectedSensorsPresence);
        _tmpExpectedSensorsPresence = converters.toSensorsPresence(_tmpCoverage);
        _result = new AirQualityLog(_tmpId,_tmpAirQualityIndex,_tmpAirQualityDetails,_tmpNearestStationId,_tmpErrorCode,_tmpTimeStamp,_tmpMetadata,_tmpExpectedSensorsPresence);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
