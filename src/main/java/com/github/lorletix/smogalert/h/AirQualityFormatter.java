/*
 * Looks up a display color and a readable title for an air quality log's index from app resource
 * arrays. The instance methods read the index from an AirQualityLog and pass it, with the stored
 * Application, to the shared Companion. The Companion methods can also be called directly with any
 * Context. An index that is negative or past the end of an array falls back to that array's last
 * entry.
 */
package com.github.lorletix.smogalert.h;

import android.app.Application;
import android.content.Context;

import com.github.lorletix.smogalert.db.AirQualityLog;
import com.github.lorletix.smogalert.local.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A class delivering information on specific air quality levels.
 */
public final class AirQualityFormatter {

    /**
     * Used only as the Context for resource lookups; the constructor rejects null.
     */
    private final Application appContext;

    public AirQualityFormatter(Application context) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        this.appContext = context;
    }

    /**
     * The result comes from Companion.colorForIndex, so it follows the same fallback rule.
     */
    public final int colorFor(AirQualityLog log) {
        Intrinsics.checkParameterIsNotNull(log, "log");

        int index = log.getAirQualityIndex();

        return Companion.colorForIndex(index, appContext);
    }

    /**
     * The result comes from Companion.titleForIndex, so an out-of-range index gives the last
     * title.
     */
    public final String titleFor(AirQualityLog log) {
        Intrinsics.checkParameterIsNotNull(log, "log");

        int index = log.getAirQualityIndex();

        return Companion.titleForIndex(index, appContext);
    }

    /**
     * Provides colors and readable titles for given indexes.
     */
    public static final class Companion {
        /**
         * Reads the color array on each call. For example, with six colors, index 2 gives the
         * third color, and index -1 or 6 gives the sixth. If the array were empty, ArraysKt.last
         * would throw NoSuchElementException.
         */
        public final int colorForIndex(int indexLevel,
                                       Context context) {

            Intrinsics.checkParameterIsNotNull(context, "context");

            int[] colorsArray = context.getResources()
                    .getIntArray(R.array.air_quality_index_colors);
            // The negative check guards the array access, so out-of-range values fall back instead
            // of throwing.
            if (indexLevel >= 0 && colorsArray.length > indexLevel) {
                return colorsArray[indexLevel];
            } else {
                return ArraysKt.last(colorsArray);
            }
        }

        /**
         * Uses the same index rule as colorForIndex, but on the title string array.
         */
        public final String titleForIndex(int indexLevel,
                                          Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            String[] titles = context.getResources()
                    .getStringArray(R.array.index_level_titles);
            if (indexLevel >= 0 && titles.length > indexLevel) {
                String string = titles[indexLevel];
                Intrinsics.checkExpressionValueIsNotNull(string, "titles[index]");
                return string;
            } else {
                String string = ArraysKt.last(titles);
                Intrinsics.checkExpressionValueIsNotNull(string, "titles.last()");
                return string;
            }
        }

        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

    }

    /**
     * The one shared Companion instance; the marker constructor just runs the private one.
     */
    public static final AirQualityFormatter.Companion Companion = new AirQualityFormatter.Companion(
            null);
}
