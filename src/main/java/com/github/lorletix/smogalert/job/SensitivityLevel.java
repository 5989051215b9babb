/*
 * Holds a chosen alert level and a custom flag; toIndex turns the level into an index threshold by
 * subtracting it from 5, so a higher level alerts at better air.
 */
package com.github.lorletix.smogalert.job;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An alert sensitivity level: 0 means alerts are off, 1 to 3 alert at ever better air.
 */
public final class SensitivityLevel {
    private final int level;

    private final boolean custom;

    public SensitivityLevel(int level, boolean custom) {
        this.level = level;
        this.custom = custom;
    }

    /**
     * Default-argument constructor: bit 2 of mask leaves custom at false.
     */
    public SensitivityLevel(int level, boolean custom, int mask, DefaultConstructorMarker marker) {
        this(level, (mask & 2) != 0 ? false : custom);
    }

    /**
     * The air quality index at and above which this level alerts: 4 (bad) for level 1, 3 for
     * level 2 and 2 (moderate) for level 3.
     */
    public final int toIndex() {
        return 5 - level;
    }
}
