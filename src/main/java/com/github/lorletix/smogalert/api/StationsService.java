/*
 * Retrofit interface for the full station list, which Repository merges into the stations table.
 */
package com.github.lorletix.smogalert.api;

import com.github.lorletix.smogalert.e.d.StationModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StationsService {

  /**
   * All measuring stations.
   */
  @GET("station/findAll")
  Call<List<StationModel>> getStations();
}
