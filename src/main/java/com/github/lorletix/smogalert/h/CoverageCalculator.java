/*
 * Works out which pollutant sensor flags a station's readings are expected to cover in a given
 * month, and checks whether the coverage gained so far meets that expectation. Callers first get
 * the expected set from expectedSensors, then pass it with the gained set to isCoverageComplete.
 * Both methods use the timestamp's month and the bit flags from SensorFlagsRegistry (1 PM10, 2
 * PM2.5, 4 O3). Missing sensors are found with CoverageFilter.
 */
package com.github.lorletix.smogalert.h;

import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CoverageCalculator {
    /**
     * Calendar.MONTH is zero-based, so +1 gives 1 to 12. For example, a mid-April
     * timestamp gives 4. The month follows the device's default time zone.
     */
    private final int monthOf(long timeStamp) {
        // The Locale only sets calendar conventions; the month still depends on the default time
        // zone.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * True for months 4 to 9 inclusive.
     */
    private final boolean isOzoneSeason(int month) {
        return 4 <= month && 9 >= month;
    }

    /**
     * False only for months 6, 7 and 8.
     */
    private final boolean isNotSummer(int month) {
        return month > 8 || month < 6;
    }

    public final SensorsPresence expectedSensors(SensorsPresence sensors, long timeStamp) {

        Intrinsics.checkParameterIsNotNull(sensors, "sensors");
        int month = this.monthOf(timeStamp);

        // besides the station's own sensors, O3 is expected from April to September
        // and PM10 with PM2.5 outside of June to August
        SensorsPresence expectedCoverage = new SensorsPresence(
                sensors.getSensorFlags());

        if (this.isOzoneSeason(month)) {
            // withSensor would also leave the flags unchanged if O3 were already present.
            if (!sensors.hasSensor(4)) {
                expectedCoverage = expectedCoverage.withSensor(4);
            }
        }

        // Both particulate flags are added only when the station has neither of them. For example,
        // a station with flags 8 (NO2) in January gets 8 | 3 = 11.
        if (this.isNotSummer(month) &&
                !sensors.hasSensor(1)
                && !sensors.hasSensor(2)) {
            expectedCoverage = expectedCoverage.withSensor(3);
        }

        return expectedCoverage;
    }

    public final boolean isCoverageComplete(SensorsPresence gainedCoverage,
                                            SensorsPresence expectedCoverage,
                                            long timeStamp) {

        Intrinsics.checkParameterIsNotNull(gainedCoverage, "gainedCoverage");
        Intrinsics.checkParameterIsNotNull(expectedCoverage, "expectedCoverage");
        int month = this.monthOf(timeStamp);
        CoverageFilter missingSensorsChecker = new CoverageFilter(expectedCoverage, gainedCoverage);
        // The checks run in this order. Missing O3 in months 4 to 9 fails. Missing PM10 outside
        // June to August fails. Otherwise only a missing PM2.5 decides, in any month. For example,
        // expected 11 and gained 2 in January gives false because PM10 is missing. Other flags,
        // such as NO2, are never checked.
        if (this.isOzoneSeason(month)
                && missingSensorsChecker.isMissingSensor(4)) {
            return false;
        } else if (this.isNotSummer(month)
                && missingSensorsChecker.isMissingSensor(1)) {
            return false;
        } else {
            return !missingSensorsChecker.isMissingSensor(2);
        }
    }
}
