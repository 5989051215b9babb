/*
 * Maps the pollutant codes that a server's sensor models report to single-bit flags. combineFlags
 * ORs a station's sensors into one int, which SensorsPresence and CoverageCalculator then test bit
 * by bit. The map is built once, in the static initializer.
 */
package com.github.lorletix.smogalert.h;

import com.github.lorletix.smogalert.e.d.SensorModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves the purpose of providing certain required information about sensors.
 */
public final class SensorFlagsRegistry {
    /**
     * Read-only map from exact, case-sensitive code strings to flag values.
     */
    private final static Map<String, Integer> sensorFlagsByName;

    /**
     * Provides links between sensors received from server to some metadata and
     * information needed for the app.
     */
    public final static class companion {
        /**
         * Sensors with a null param, a null code or an unknown code add nothing. Repeated codes
         * are harmless because OR is idempotent, and an empty list gives 0. For example, PM10, O3
         * and PM10 give 1 | 4 | 1 = 5.
         */
        public final int combineFlags(List<SensorModel> sensors) {
            Intrinsics.checkParameterIsNotNull(sensors, "sensors");

            int flags = 0;
            Iterator<SensorModel> iterator = sensors.iterator();

            while (iterator.hasNext()) {
                SensorModel sensor = iterator.next();
                Integer flag = null;
                {
                    SensorModel.SensorParam param = sensor.getParam();
                    if (param != null) {
                        String code = param.getCode();
                        if (code != null) {
                            flag = getFlagsByName().get(code);
                        }
                    }
                }
                if (flag != null) {
                    // A code without a flag gives null from the map lookup, so it is skipped here
                    // rather than unboxed.
                    flags |= flag.intValue();
                }
            }

            return flags;
        }

        /**
         * Returns the shared map itself, not a copy.
         */
        public final Map<String, Integer> getFlagsByName() {
            return SensorFlagsRegistry.sensorFlagsByName;
        }

        private companion() {
        }

        public companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final SensorFlagsRegistry.companion companion = new SensorFlagsRegistry.companion(null);

    static {
        // Each code has its own bit, so all seven together OR to 127, the value that
        // SensorsPresence treats as all sensors.
        sensorFlagsByName = MapsKt.mapOf(
                TuplesKt.to("PM10", Integer.valueOf(1)),
                TuplesKt.to("PM2.5", Integer.valueOf(2)),
                TuplesKt.to("O3", Integer.valueOf(4)),
                TuplesKt.to("NO2", Integer.valueOf(8)),
                TuplesKt.to("SO2", Integer.valueOf(16)),
                TuplesKt.to("C6H6", Integer.valueOf(32)),
                TuplesKt.to("CO", Integer.valueOf(64)));
    }

}
