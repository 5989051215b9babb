/*
 * Holds a parsed aqindex/getIndex response: the field names match the JSON keys the test Fixtures
 * writes, such as stIndexLevel and pm10IndexLevel, each wrapping an id. The class has no setters,
 * so the getters only expose what was filled in from outside.
 */
package com.github.lorletix.smogalert.e.d;

/**
 * A station's air quality index: the overall level and one per pollutant, each null when the
 * station has no such reading.
 */
public final class MeasurementModel {
  private IndexLevel stIndexLevel;

  private IndexLevel pm10IndexLevel;

  private IndexLevel pm25IndexLevel;

  private IndexLevel o3IndexLevel;

  private IndexLevel no2IndexLevel;

  private IndexLevel so2IndexLevel;

  private IndexLevel c6h6IndexLevel;

  private IndexLevel coIndexLevel;

  /**
   * Fixtures never writes errorMessage or warningMessage, so in tests both stay null.
   */
  private String errorMessage;

  private String warningMessage;

  public final IndexLevel getIndex() {
    return stIndexLevel;
  }

  public final IndexLevel getPm10() {
    return pm10IndexLevel;
  }

  public final IndexLevel getPm25() {
    return pm25IndexLevel;
  }

  public final IndexLevel getO3() {
    return o3IndexLevel;
  }

  public final IndexLevel getNo2() {
    return no2IndexLevel;
  }

  public final IndexLevel getSo2() {
    return so2IndexLevel;
  }

  public final IndexLevel getC6h6() {
    return c6h6IndexLevel;
  }

  public final IndexLevel getCo() {
    return coIndexLevel;
  }

  public final String getErrorMessage() {
    return errorMessage;
  }

  public final String getWarningMessage() {
    return warningMessage;
  }

  /**
   * A level of the index, 0 (very good) to 5 (very bad), in its id.
   */
  public static final class IndexLevel {
    /**
     * Boxed, so it can be null; callers that unbox getValue() without a check throw
     * NullPointerException.
     */
    private Integer id;

    public final Integer getValue() {
      return id;
    }
  }
}
