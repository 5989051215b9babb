/*
 * An immutable set of sensor flags packed into one int bitmask. Methods that add sensors return a
 * new instance, and equality and hashing depend only on the mask. The companion holds the bitwise
 * helpers that the instance methods call.
 */
package com.github.lorletix.smogalert.h;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An object holding information on presence of sensors. i.e. which of them are available at a
 * specific location
 * Internally a set of boolean flags is used.
 *
 */
public final class SensorsPresence {
    /**
     * Bits follow SensorFlagsRegistry, for example 1 for PM10 and 2 for PM2.5.
     */
    private final int sensorFlags;

    public final int getSensorFlags() {
        return sensorFlags;
    }

    /**
     * The argument may hold several bits. For example, flags 8 with withSensor(3) gives a new
     * instance with 11, and this instance is unchanged.
     */
    public final SensorsPresence withSensor(int sensorFlag) {
        return new SensorsPresence(SensorsPresence.companion.merge(this.sensorFlags, sensorFlag));
    }

    public final SensorsPresence withSensors(SensorsPresence sensorsPresence) {
        Intrinsics.checkParameterIsNotNull(sensorsPresence, "sensorsPresence");
        return this.withSensor(sensorsPresence.sensorFlags);
    }

    public final boolean isAllSensors() {
        // True only when the mask is exactly 127. A mask with any bit above the seven known bits
        // gives false.
        return this.sensorFlags == 127;
    }

    /**
     * Every bit of the argument must be present. For example, hasSensor(3) needs both PM10 and
     * PM2.5, and hasSensor(0) is always true.
     */
    public final boolean hasSensor(int sensorsVariant) {
        return SensorsPresence.companion.containsFlags(this.sensorFlags, sensorsVariant);
    }

    public final boolean hasAllSensors(SensorsPresence sensorsPresence) {
        Intrinsics.checkParameterIsNotNull(sensorsPresence, "sensorsPresence");
        return SensorsPresence.companion.containsFlags(this.sensorFlags, sensorsPresence.sensorFlags);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SensorsPresence && this.sensorFlags == ((SensorsPresence) other).sensorFlags;
    }

    @Override
    public int hashCode() {
        // Returning the mask matches equals, so equal sets hash the same.
        return sensorFlags;
    }

    @Override
    public String toString() {
        return "SensorsPresence(sensorFlags=" + sensorFlags + ")";
    }

    /**
     * Static sensor flags-based utility methods.
     */
    public final static class companion {
        public final int merge(int flags1, int flags2) {
            return flags1 | flags2;
        }

        /**
         * For example, flags 11 contain 3 because 11 & 3 = 3, but do not contain 4.
         */
        public final boolean containsFlags(int flags, int expectedFlags) {
            return (flags & expectedFlags) == expectedFlags;
        }

        public final SensorsPresence allSensors() {
            return new SensorsPresence(127);
        }

        private companion() {
        }

        public companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final SensorsPresence.companion companion = new SensorsPresence.companion(null);

    public SensorsPresence(int sensorFlags) {
        this.sensorFlags = sensorFlags;
    }

    /**
     * When bit 0 of defaultsMask is set, the given flags are ignored and 0 is used.
     */
    public SensorsPresence(int sensorFlags, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this((defaultsMask & 1) != 0 ? 0 : sensorFlags);
    }

    public SensorsPresence() {
        // Builds an empty set with mask 0.
        this(0, 1, null);
    }
}
