/*
 * Retrofit interface for one station's sensor list, which Repository requests only for stations
 * new to the database.
 */
package com.github.lorletix.smogalert.api;

import com.github.lorletix.smogalert.e.d.SensorModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SensorsService {

  /**
   * The sensors of one station.
   */
  @GET("station/sensors/{stationId}")
  Call<List<SensorModel>> getSensors(@Path("stationId") long stationId);
}
