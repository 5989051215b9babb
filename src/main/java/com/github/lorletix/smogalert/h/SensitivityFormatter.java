/*
 * Maps a sensitivity level to a description, a title and a color. Descriptions and titles come
 * from string arrays, and a level that is negative or past the end gives the last entry. Colors
 * use a dedicated resource for level 0. Any other level is turned into an air quality index
 * through SensitivityLevel and colored with AirQualityFormatter's color scale.
 */
package com.github.lorletix.smogalert.h;

import android.content.Context;

import com.github.lorletix.smogalert.job.SensitivityLevel;
import com.github.lorletix.smogalert.local.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A class delivering information on various sensitivity levels.
 */
public final class SensitivityFormatter {

    /**
     * Provides colors, readable titles and descriptions for given sensitivity levels.
     */
    public static final class companion {

        /**
         * For example, with four descriptions, level 1 gives the second and level 7 gives the
         * fourth. An empty array would make ArraysKt.last throw.
         */
        public final String descriptionFor(int level, Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            String[] titles = context.getResources()
                    .getStringArray(R.array.sensitivity_level_descriptions);
            if (level >= 0 && titles.length > level) {
                String string = titles[level];
                Intrinsics.checkExpressionValueIsNotNull(string, "titles[index]");
                return string;
            } else {
                String string = ArraysKt.last(titles);
                Intrinsics.checkExpressionValueIsNotNull(string, "titles.last()");
                return string;
            }
        }

        public final int colorFor(int level, Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            // Level 0 skips SensitivityLevel. Other levels, including negative ones, go through
            // toIndex, and then the clamping in colorForIndex applies to the resulting index.
            return level == 0 ? context.getColor(R.color.color_sensitivity_zero)
                    : AirQualityFormatter.Companion.colorForIndex(new SensitivityLevel(level, false, 2, null).toIndex(), context);
        }

        /**
         * Uses the same index and fallback rule as descriptionFor, but on the title array.
         */
        public final String titleFor(int level, Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            String[] titles = context.getResources()
                    .getStringArray(R.array.sensitivity_level_titles);
            if (level >= 0 && titles.length > level) {
                String string = titles[level];
                Intrinsics.checkExpressionValueIsNotNull(string, "titles[index]");
                return string;
            } else {
                String string = ArraysKt.last(titles);
                Intrinsics.checkExpressionValueIsNotNull(string, "titles.last()");
                return string;
            }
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
    public static final SensitivityFormatter.companion companion = new SensitivityFormatter.companion(
            null);
}
