package com.github.lorletix.smogalert.g;

import com.github.lorletix.smogalert.db.StationDao;
import com.github.lorletix.smogalert.db.StationsUpdateLogDao;
import com.github.lorletix.smogalert.e.ReadingsRepository;
import com.github.lorletix.smogalert.e.SensorsRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AlertChecker from four providers. Every get() asks each provider for a new value, so
 * whether dependencies are shared depends on how those providers are scoped.
 */
public final class AlertCheckerFactory implements Factory<AlertChecker> {
    private final Provider<StationDao> stationDaoProvider;

    private final Provider<SensorsRepository> sensorsProvider;

    private final Provider<ReadingsRepository> readingsProvider;

    private final Provider<StationsUpdateLogDao> updateLogDaoProvider;

    public AlertCheckerFactory(Provider<StationDao> stationDaoProvider, Provider<SensorsRepository> sensorsProvider, Provider<ReadingsRepository> readingsProvider, Provider<StationsUpdateLogDao> updateLogDaoProvider) {
        this.stationDaoProvider = stationDaoProvider;
        this.sensorsProvider = sensorsProvider;
        this.readingsProvider = readingsProvider;
        this.updateLogDaoProvider = updateLogDaoProvider;
    }

    @Override
    public AlertChecker get() {
        return newInstance(stationDaoProvider.get(), sensorsProvider.get(), readingsProvider.get(), updateLogDaoProvider.get());
    }

    public static AlertCheckerFactory create(Provider<StationDao> stationDaoProvider, Provider<SensorsRepository> sensorsProvider, Provider<ReadingsRepository> readingsProvider, Provider<StationsUpdateLogDao> updateLogDaoProvider) {
        return new AlertCheckerFactory(stationDaoProvider, sensorsProvider, readingsProvider, updateLogDaoProvider);
    }

    /**
     * Argument order must match the AlertChecker constructor. This path skips the providers, for
     * callers that already hold the dependencies.
     */
    public static AlertChecker newInstance(StationDao stationDao, SensorsRepository sensors, ReadingsRepository readings, StationsUpdateLogDao updateLogDao) {
        return new AlertChecker(stationDao, sensors, readings, updateLogDao);
    }
}
