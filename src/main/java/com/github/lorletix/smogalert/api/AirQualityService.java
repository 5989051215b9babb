/*
 * Retrofit interface for the index endpoint. The path is resolved against the Retrofit base URL,
 * and AirQualityFetcher executes the call synchronously for each station.
 */
package com.github.lorletix.smogalert.api;

import com.github.lorletix.smogalert.e.d.MeasurementModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AirQualityService {

  /**
   * The current air quality index of one station, overall and per pollutant.
   */
  @GET("aqindex/getIndex/{stationId}")
  Call<MeasurementModel> getIndex(@Path("stationId") long stationId);
}
