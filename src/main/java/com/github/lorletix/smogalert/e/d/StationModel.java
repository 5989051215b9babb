/*
 * Mirrors one station/findAll entry; Fixtures writes the coordinates as quoted decimals such as
 * "50.0", so callers must parse them themselves.
 */
package com.github.lorletix.smogalert.e.d;

/**
 * A station as the API lists it. The coordinates come as strings.
 */
public final class StationModel {
  private Integer id;

  private String gegrLat;

  private String gegrLon;

  public final Integer getId() {
    return id;
  }

  public final String getLatitude() {
    return gegrLat;
  }

  public final String getLongitude() {
    return gegrLon;
  }
}
