/*
 * Mirrors one entry of the station/sensors response, shaped {"param":{"paramCode":"PM10"}} as
 * Fixtures writes it; getCode returns that code unchanged.
 */
package com.github.lorletix.smogalert.e.d;

/**
 * A sensor of a station. Only the measured parameter's code is read.
 */
public final class SensorModel {
  private SensorParam param;

  public final SensorParam getParam() {
    return param;
  }

  public static final class SensorParam {
    private String paramCode;

    public final String getCode() {
      return paramCode;
    }
  }
}
