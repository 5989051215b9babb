/*
 * Holds seven pollutant index levels in a fixed array and converts them to and from one int for
 * storage: toInt packs each level plus one into its own 3-bit slot, and the int constructor
 * reverses it. merge fills gaps from another set, and equals and hashCode compare the levels
 * element by element.
 */
package com.github.lorletix.smogalert.db;

import java.util.Arrays;

/**
 * The index level (0 to 5, or -1 when missing) of each pollutant, in the order of
 * SensorFlagsRegistry: PM10, PM2.5, O3, NO2, SO2, C6H6, CO. Immutable.
 */
public final class PollutionDetails {

  /**
   * Each level is stored plus one in three bits, PM10 in the lowest, so -1 packs as 0 and a whole
   * set fits in 21 bits.
   */
  private static final int BITS = 3;

  private static final int MASK = 7;

  /**
   * Always seven entries, in the order of the first constructor's parameters: index 0 is PM10 and
   * index 6 is CO.
   */
  private final int[] levels;

  public PollutionDetails(int pm10, int pm25, int o3, int no2, int so2, int c6h6, int co) {
    this.levels = new int[] {pm10, pm25, o3, no2, so2, c6h6, co};
  }

  /**
   * Unpacks the value written by toInt().
   */
  public PollutionDetails(int packed) {
    this.levels = new int[7];
    for (int i = 0; i < levels.length; i++) {
      // Bits above the 21st are ignored. Example: packed 3 gives PM10 (3 & 7) - 1 = 2, and every
      // other slot 0 - 1 = -1.
      levels[i] = ((packed >>> (i * BITS)) & MASK) - 1;
    }
  }

  public final int toInt() {
    int packed = 0;
    for (int i = 0; i < levels.length; i++) {
      // Example: PM2.5 at level 4 adds (4 + 1) << 3 = 40 to the packed value.
      packed |= ((levels[i] + 1) & MASK) << (i * BITS);
    }
    return packed;
  }

  /**
   * Returns a copy in which each missing level is taken from other. Levels present here are kept.
   */
  public final PollutionDetails merge(PollutionDetails other) {
    int[] merged = new int[levels.length];
    for (int i = 0; i < levels.length; i++) {
      // A null other throws only when some level here is missing; where both sets lack a level,
      // the result keeps -1.
      merged[i] = levels[i] != -1 ? levels[i] : other.levels[i];
    }
    return new PollutionDetails(merged[0], merged[1], merged[2], merged[3], merged[4], merged[5],
        merged[6]);
  }

  @Override
  public boolean equals(Object o) {
    return this == o || (o instanceof PollutionDetails && Arrays.equals(levels, ((PollutionDetails) o).levels));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(levels);
  }

  @Override
  public String toString() {
    return "PollutionDetails(pm10=" + levels[0] + ", pm25=" + levels[1] + ", o3=" + levels[2]
        + ", no2=" + levels[3] + ", so2=" + levels[4] + ", c6h6=" + levels[5] + ", co="
        + levels[6] + ")";
  }
}
