/*
 * Reads the newest stations update log and stores new ones.
 */
package com.github.lorletix.smogalert.db;

public interface StationsUpdateLogDao {

  StationsUpdateLog getLatest();

  void insert(StationsUpdateLog stationsUpdateLog);

}
