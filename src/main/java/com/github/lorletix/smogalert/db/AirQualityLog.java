/*
 * Value type for one stored check. AirQualityFetcher builds it with id 0 for insertion and again
 * with the assigned id, and the DAO hands it back to the screen and the alert logic. All fields
 * are final and read through getters. Equality compares values, so two logs that differ only in id
 * are not equal.
 */
package com.github.lorletix.smogalert.db;

import com.github.lorletix.smogalert.h.SensorsPresence;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable record of one air quality check, as stored in air_quality_logs. equals and hashCode
 * cover all eight fields.
 */
public final class AirQualityLog {

  /**
   * This is 0 on a log not yet inserted, and the database replaces it with an id of its own.
   */
  private final long id;

  /**
   * The worst index among the stations read for this check; isAlarming compares it with the
   * sensitivity threshold.
   */
  private final int airQualityIndex;

  private final PollutionDetails airQualityDetails;

  /**
   * The station that was nearest when the check ran, even when its own reading failed.
   */
  private final long nearestStationId;

  /**
   * errorCode and metadata come from the first station that answered, not from every station.
   */
  private final int errorCode;

  private final long timeStamp;

  private final int metadata;

  /**
   * The sensors that were expected near the nearest station when the check ran.
   */
  private final SensorsPresence expectedSensorCoverage;

  public AirQualityLog(long id, int airQualityIndex, PollutionDetails airQualityDetails,
                       long nearestStationId, int errorCode, long timeStamp, int metadata,
                       SensorsPresence expectedSensorCoverage) {
    this.id = id;
    this.airQualityIndex = airQualityIndex;
    this.airQualityDetails = airQualityDetails;
    this.nearestStationId = nearestStationId;
    this.errorCode = errorCode;
    this.timeStamp = timeStamp;
    this.metadata = metadata;
    this.expectedSensorCoverage = expectedSensorCoverage;
  }

  // Default-argument constructor: bit 0x80 of mask replaces expectedSensorCoverage with an empty
  // SensorsPresence.
  public AirQualityLog(long id, int airQualityIndex, PollutionDetails airQualityDetails,
                       long nearestStationId, int errorCode, long timeStamp, int metadata,
                       SensorsPresence expectedSensorCoverage, int mask,
                       DefaultConstructorMarker marker) {
    // Only bit 0x80, which stands for the eighth parameter, is tested, and the other mask bits and
    // the marker are ignored. With mask 0x80 the passed coverage is discarded even when it is not
    // null.
    this(id, airQualityIndex, airQualityDetails, nearestStationId, errorCode, timeStamp, metadata,
        (mask & 0x80) != 0 ? new SensorsPresence() : expectedSensorCoverage);
  }

  public final long getId() {
    return this.id;
  }

  public final int getAirQualityIndex() {
    return this.airQualityIndex;
  }

  public final PollutionDetails getAirQualityDetails() {
    return this.airQualityDetails;
  }

  public final long getNearestStationId() {
    return this.nearestStationId;
  }

  public final int getErrorCode() {
    return this.errorCode;
  }

  public final long getTimeStamp() {
    return this.timeStamp;
  }

  public final int getMetadata() {
    return this.metadata;
  }

  public final SensorsPresence getExpectedSensorCoverage() {
    return this.expectedSensorCoverage;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AirQualityLog)) {
      return false;
    }
    AirQualityLog log = (AirQualityLog) o;
    // Intrinsics.areEqual is null-safe for the two object fields, and the six primitive fields are
    // compared directly.
    return this.id == log.id && this.airQualityIndex == log.airQualityIndex
        && Intrinsics.areEqual(this.airQualityDetails, log.airQualityDetails)
        && this.nearestStationId == log.nearestStationId && this.errorCode == log.errorCode
        && this.timeStamp == log.timeStamp && this.metadata == log.metadata
        && Intrinsics.areEqual(this.expectedSensorCoverage, log.expectedSensorCoverage);
  }

  @Override
  public int hashCode() {
    // Each long is folded to an int by xoring its high and low halves, as Long.hashCode does, so
    // id 1 gives 1. Each later field is then added after multiplying by 31.
    int result = (int) (this.id ^ (this.id >>> 32));
    result = result * 31 + this.airQualityIndex;
    result = result * 31 + (this.airQualityDetails != null ? this.airQualityDetails.hashCode() : 0);
    result = result * 31 + (int) (this.nearestStationId ^ (this.nearestStationId >>> 32));
    result = result * 31 + this.errorCode;
    result = result * 31 + (int) (this.timeStamp ^ (this.timeStamp >>> 32));
    result = result * 31 + this.metadata;
    return result * 31 + (this.expectedSensorCoverage != null ? this.expectedSensorCoverage.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "AirQualityLog(id=" + this.id + ", airQualityIndex=" + this.airQualityIndex
        + ", airQualityDetails=" + this.airQualityDetails + ", nearestStationId="
        + this.nearestStationId + ", errorCode=" + this.errorCode + ", timeStamp="
        + this.timeStamp + ", metadata=" + this.metadata + ", expectedSensorCoverage="
        + this.expectedSensorCoverage + ")";
  }
}
