/*
 * Converts a StationModel from the server into a Station entity, or returns null when the id,
 * latitude or longitude is missing or a coordinate is not a valid number.
 */
package com.github.lorletix.smogalert.h;

import com.github.lorletix.smogalert.db.Station;
import com.github.lorletix.smogalert.e.d.StationModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StationMapper {
    /**
     * Utility methods for conversion.
     */
    public final static class companion {
        public final Station toEntity(StationModel stationModel) {
            Intrinsics.checkParameterIsNotNull(stationModel, "stationModel");

            // Double.parseDouble throws NumberFormatException on text such as "abc", and the catch
            // turns that, like any other exception here, into a null result. Text such as "52.2"
            // parses normally.
            try {
                Integer id = stationModel.getId();
                if (id != null) {
                    // The Integer id is unboxed and widened to long.
                    long stationId = id;
                    String latitude = stationModel.getLatitude();
                    if (latitude != null) {
                        double lat = Double.parseDouble(latitude);
                        String longitude = stationModel.getLongitude();
                        if (longitude != null) {
                            double lng = Double.parseDouble(longitude);

                            return new Station(stationId, 0, lat, lng, 0, 16, null);
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            // Reached when a field is null or when parsing threw an exception.
            return null;
        }

        private companion() {
        }

        public companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final StationMapper.companion companion = new StationMapper.companion(null);
}
