/*
 * Declares the station operations: bulk insert, update and delete, a lookup by id, and a listing
 * of all stations.
 */
package com.github.lorletix.smogalert.db;

import java.util.List;

public interface StationDao {

  void insertAll(List<Station> stations);

  Station findById(long id);

  List<Station> getAll();

  void updateStation(Station station);

  void updateAll(List<Station> stations);

  void deleteAll(List<Station> stationsToBeRemoved);
}
