/*
 * Database access for air quality logs: it inserts a log and reads back the newest ones, either
 * once or as LiveData that AirQualityFetcher passes to the screen.
 */
package com.github.lorletix.smogalert.db;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Newest first everywhere: the newest log is the one with the highest id.
 */
public interface AirQualityLogDao {

  /**
   * An id of 0 lets the database assign one, which is returned.
   */
  long insert(AirQualityLog log);

  /**
   * Delivers null while the table is empty.
   */
  LiveData<AirQualityLog> observeLatest();

  List<AirQualityLog> getRecent(int limit);

  /**
   * Returns null when no log exists.
   */
  AirQualityLog getLatest();
}
