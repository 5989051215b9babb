/*
 * Converts a MeasurementModel into an AirQualityLog entity for a given station and timestamp. Each
 * reading that is absent becomes -1, as is a reading whose value is null, so the entity never
 * holds null readings.
 */
package com.github.lorletix.smogalert.h;

import com.github.lorletix.smogalert.db.PollutionDetails;
import com.github.lorletix.smogalert.db.AirQualityLog;
import com.github.lorletix.smogalert.e.d.MeasurementModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MeasurementMapper {
    /**
     * Utility methods for conversion.
     */
    public final static class companion {
        public final AirQualityLog toEntity(MeasurementModel model, long stationId,
                                          long logTimeStamp) {
            Intrinsics.checkParameterIsNotNull(model, "model");

            // The readings go in this order: index, then PM10, PM2.5, O3, NO2, SO2, C6H6, CO
            // inside PollutionDetails. The flag after stationId is 5 only when both the error
            // message and the warning message are null, and 0 otherwise.
            return new AirQualityLog(0L,
                    model.getIndex() != null && model.getIndex().getValue() != null ? model.getIndex().getValue() : -1,
                    new PollutionDetails(
                            model.getPm10() != null && model.getPm10().getValue() != null ? model.getPm10().getValue() : -1,
                            model.getPm25() != null && model.getPm25().getValue() != null ? model.getPm25().getValue() : -1,
                            model.getO3() != null && model.getO3().getValue() != null ? model.getO3().getValue() : -1,
                            model.getNo2() != null && model.getNo2().getValue() != null ? model.getNo2().getValue() : -1,
                            model.getSo2() != null && model.getSo2().getValue() != null ? model.getSo2().getValue() : -1,
                            model.getC6h6() != null && model.getC6h6().getValue() != null ? model.getC6h6().getValue() : -1,
                            model.getCo() != null && model.getCo().getValue() != null ? model.getCo().getValue() : -1),
                    stationId,
                    model.getErrorMessage() == null && model.getWarningMessage() == null ? 5 : 0,
                    logTimeStamp, 0, null, 128, null);
        }

        private companion() {
        }

        public companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The one shared companion instance; the marker constructor just runs the private one.
     */
    public static final MeasurementMapper.companion companion = new MeasurementMapper.companion(
            null);
}
