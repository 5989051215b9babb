/*
 * Converts the two value types stored in log rows to and from int columns. The DAOs write with
 * pollutionDetailsToInt and sensorsPresenceToInt and read back with the matching to... method, so
 * each pair must agree on its int encoding.
 */
package com.github.lorletix.smogalert.db;

import com.github.lorletix.smogalert.h.SensorsPresence;

public final class DbTypeConverters {
    public final int pollutionDetailsToInt(PollutionDetails pollutionDetails) {
        return pollutionDetails.toInt();
    }

    public final PollutionDetails toPollutionDetails(int pollutionDetails) {
        return new PollutionDetails(pollutionDetails);
    }

    public final int sensorsPresenceToInt(SensorsPresence sensorsPresence) {
        return sensorsPresence.getSensorFlags();
    }

    public final SensorsPresence toSensorsPresence(int sensorFlags) {
        return new SensorsPresence(sensorFlags);
    }
}
