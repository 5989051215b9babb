/*
 * Implements StationsUpdateLogDao on the stations_update_logs table. insert writes through a
 * reusable insertion adapter inside a transaction, and getLatest reads back the row with the
 * highest id. Because of the pruning trigger installed by TriggerCreatingCallback, the table keeps
 * at most one row after each insert.
 */
package com.github.lorletix.smogalert.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StationsUpdateLogDaoImpl implements StationsUpdateLogDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<StationsUpdateLog> insertionAdapter;

  public StationsUpdateLogDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StationsUpdateLog>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) maps an id of 0 to NULL, so the database assigns the id. A nonzero id is
        // stored as given, and if the table rejects it, OR ABORT makes the insert throw.
        return "INSERT OR ABORT INTO `stations_update_logs` (`id`,`status`,`time_stamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationsUpdateLog value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStatus());
        stmt.bindLong(3, value.getTimeStamp());
      }
    };
  }

  @Override
  public StationsUpdateLog getLatest() {
    // Chooses by highest id, not by time_stamp. On an empty table the result is null.
    final String _sql = "SELECT * FROM stations_update_logs ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final StationsUpdateLog _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result = new StationsUpdateLog(_tmpId,_tmpStatus,_tmpTimeStamp);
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
  public void insert(final StationsUpdateLog stationsUpdateLog) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The new row id is not returned. The insert and the trigger deletion it causes commit
      // together or not at all.
      insertionAdapter.insert(stationsUpdateLog);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

}
