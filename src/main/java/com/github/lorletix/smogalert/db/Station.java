/*
 * Immutable row of the stations table holding an id, a sensor flags int, coordinates and an
 * absence counter. Changes produce new copies through incrementAbsenceCount and withSensorFlags,
 * and a copy only reaches the database when passed to StationDao. equals and hashCode cover all
 * five fields.
 */
package com.github.lorletix.smogalert.db;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Station {

  private final long id;

  /**
   * A bitmask, stored as-is in the sensor_flags column.
   */
  private final int sensorFlags;

  private final double latitude;
  private final double longitude;

  private final int absenceCount;

  public Station(long id, int sensorFlags, double latitude, double longitude,
                 int absenceCount) {
    this.id = id;
    this.sensorFlags = sensorFlags;
    this.latitude = latitude;
    this.longitude = longitude;
    this.absenceCount = absenceCount;
  }

  // Default-argument constructor: bit 0x10 of mask leaves absenceCount at 0.
  public Station(long id, int sensorFlags, double latitude, double longitude,
                 int absenceCount, int mask, DefaultConstructorMarker marker) {
    this(id, sensorFlags, latitude, longitude, (mask & 0x10) != 0 ? 0 : absenceCount);
  }

  public final int getAbsenceCount() {
    return this.absenceCount;
  }

  public final long getId() {
    return this.id;
  }

  public final double getLatitude() {
    return this.latitude;
  }

  public final double getLongitude() {
    return this.longitude;
  }

  public final int getSensorFlags() {
    return this.sensorFlags;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof Station) {
        Station station = (Station) o;
        // Double.compare compares the bit-level value, so NaN equals NaN and 0.0 differs from
        // -0.0, which keeps equals consistent with hashCode's use of doubleToLongBits.
        if (this.id == station.id && this.sensorFlags == station.sensorFlags
            && Double.compare(this.latitude, station.latitude) == 0
            && Double.compare(this.longitude, station.longitude) == 0
            && this.absenceCount == station.absenceCount) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  public int hashCode() {
    long idValue = this.id;
    // Each long is folded to an int by XOR-ing its high and low halves, then fields are combined
    // with the multiplier 31 in declaration order.
    int result = ((((int) (idValue ^ (idValue >>> 32))) * 31) + this.sensorFlags) * 31;
    long latitudeBits = Double.doubleToLongBits(this.latitude);
    long longitudeBits = Double.doubleToLongBits(this.longitude);
    return (((result + ((int) (latitudeBits ^ (latitudeBits >>> 32)))) * 31)
        + ((int) ((longitudeBits >>> 32) ^ longitudeBits))) * 31 + this.absenceCount;
  }

  /**
   * The receiver is left unchanged; for example a station with absenceCount 2 yields a copy with
   * 3, which must be passed to updateStation to be saved.
   */
  public final Station incrementAbsenceCount() {
    return new Station(this.id, this.sensorFlags, this.latitude, this.longitude, this.absenceCount + 1);
  }

  public String toString() {
    return "Station(id=" + this.id + ", sensorFlags=" + this.sensorFlags + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", absenceCount=" + this.absenceCount + ")";
  }

  /**
   * Changing the flags keeps the existing absenceCount.
   */
  public final Station withSensorFlags(int sensorFlags) {
    return new Station(this.id, sensorFlags, this.latitude, this.longitude, this.absenceCount);
  }

}
