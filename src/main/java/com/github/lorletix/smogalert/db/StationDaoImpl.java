/*
 * Implements StationDao on the stations table of a RoomDatabase. The constructor builds an insert,
 * a delete and an update adapter, each holding its SQL and a binder that copies Station fields
 * into it. Every write method wraps one adapter call in a transaction that commits only if the
 * call returns. Reads map cursor columns by name into new Station objects. Update and delete match
 * rows by id alone.
 */
package com.github.lorletix.smogalert.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class StationDaoImpl implements StationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Station> insertionAdapter;

  /**
   * Used by deleteAll; its binder supplies only the id.
   */
  private final EntityDeletionOrUpdateAdapter<Station> deletionAdapter;

  /**
   * Used by updateStation and updateAll; one row is matched and rewritten per station.
   */
  private final EntityDeletionOrUpdateAdapter<Station> updateAdapter;

  public StationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Station>(database) {
      @Override
      public String createQuery() {
        // Unlike the log tables, there is no nullif, so the station's own id is always stored, 0
        // included. If the table rejects a row, OR ABORT makes the insert throw.
        return "INSERT OR ABORT INTO `stations` (`id`,`sensor_flags`,`latitude`,`longitude`,`absence_count`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Station value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSensorFlags());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindLong(5, value.getAbsenceCount());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Station>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `stations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Station value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Station>(database) {
      @Override
      public String createQuery() {
        // The row is matched by its id and every column is rewritten, id included. A station whose
        // id has no row changes nothing and raises no error.
        return "UPDATE OR ABORT `stations` SET `id` = ?,`sensor_flags` = ?,`latitude` = ?,`longitude` = ?,`absence_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Station value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSensorFlags());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindLong(5, value.getAbsenceCount());
        // Position 6 fills the WHERE clause, so it must be the same id as position 1.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public Station findById(long id) {
    final String _sql = "SELECT * FROM stations WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSensorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_flags");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAbsenceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "absence_count");
      final Station _result;
      // No row with that id gives null, not an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpSensorFlags;
        _tmpSensorFlags = _cursor.getInt(_cursorIndexOfSensorFlags);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpAbsenceCount;
        _tmpAbsenceCount = _cursor.getInt(_cursorIndexOfAbsenceCount);
        _result = new Station(_tmpId,_tmpSensorFlags,_tmpLatitude,_tmpLongitude,_tmpAbsenceCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Station> getAll() {
    // Rows come back in ascending id order, so repeated calls list stations in the same order.
    final String _sql = "SELECT * FROM stations ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSensorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_flags");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAbsenceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "absence_count");
      final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Station _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpSensorFlags;
        _tmpSensorFlags = _cursor.getInt(_cursorIndexOfSensorFlags);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpAbsenceCount;
        _tmpAbsenceCount = _cursor.getInt(_cursorIndexOfAbsenceCount);
        _item = new Station(_tmpId,_tmpSensorFlags,_tmpLatitude,_tmpLongitude,_tmpAbsenceCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateStation(final Station station) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The number of rows changed is not returned, so a station that no longer exists is skipped
      // without notice.
      updateAdapter.handle(station);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Station> stations) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One failing row throws before setTransactionSuccessful(), so the rest of that list is handled the same way as the
      // failure.
      insertionAdapter.insert(stations);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Station> stations) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All stations are updated in one transaction: if one update throws, none of them is
      // committed.
      updateAdapter.handleMultiple(stations);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Station> stationsToBeRemoved) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes by id in one transaction; an empty list deletes nothing and still commits.
      deletionAdapter.handleMultiple(stationsToBeRemoved);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

}
