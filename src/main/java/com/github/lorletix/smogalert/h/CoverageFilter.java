/*
 * Decides whether a sensor flag is expected but not yet covered, by comparing two SensorsPresence
 * sets. invoke lets the same check serve as a Kotlin one-argument function on boxed numbers.
 */
package com.github.lorletix.smogalert.h;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Tells whether a sensor is expected but not covered yet.
 */
final class CoverageFilter extends Lambda implements Function1 {
    final SensorsPresence expectedCoverage;
    final SensorsPresence gainedCoverage;

    @Override
    public Object invoke(Object sensorFlag) {
        // Throws ClassCastException if the argument is not a Number.
        return isMissingSensor(((Number) sensorFlag).intValue());
    }

    public final boolean isMissingSensor(int sensorFlag) {
        // For example, expected 11 and gained 2: flag 1 is missing and flag 2 is not.
        return this.expectedCoverage.hasSensor(sensorFlag) && !this.gainedCoverage.hasSensor(sensorFlag);
    }

    CoverageFilter(SensorsPresence expectedCoverage, SensorsPresence gainedCoverage) {
        // Declares the lambda's arity as one argument.
        super(1);
        this.expectedCoverage = expectedCoverage;
        this.gainedCoverage = gainedCoverage;
    }
}
