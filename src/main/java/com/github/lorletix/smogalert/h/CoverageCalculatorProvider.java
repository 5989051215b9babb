/*
 * A Dagger factory that shares one factory instance through a holder class. Each get() still
 * returns a new CoverageCalculator.
 */
package com.github.lorletix.smogalert.h;

import dagger.internal.Factory;

public final class CoverageCalculatorProvider implements Factory<CoverageCalculator> {
    @Override
    public CoverageCalculator get() {
        return newInstance();
    }

    public static CoverageCalculatorProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static CoverageCalculator newInstance() {
        return new CoverageCalculator();
    }

    /**
     * Ensures Singleton-Hidden-Inner-Class pattern on a class level.
     */
    private static final class SingletonHolder {
        /**
         * The JVM creates this instance when the holder class is first used, which happens on the
         * first call to getInstance().
         */
        private final static CoverageCalculatorProvider instance = new CoverageCalculatorProvider();
    }
}
