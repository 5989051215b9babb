package com.github.lorletix.smogalert.g;

import com.github.lorletix.smogalert.db.StationDao;
import com.github.lorletix.smogalert.db.StationsUpdateLogDao;
import com.github.lorletix.smogalert.api.SensorsService;
import com.github.lorletix.smogalert.api.StationsService;
import com.github.lorletix.smogalert.airquality.Repository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a Repository from four providers. Every get() asks each provider for a new value, so
 * whether dependencies are shared depends on how those providers are scoped.
 */
public final class AlertCheckerFactory implements Factory<Repository> {
    private final Provider<StationDao> stationDaoProvider;

    private final Provider<StationsService> sensorsProvider;

    private final Provider<SensorsService> readingsProvider;

    private final Provider<StationsUpdateLogDao> updateLogDaoProvider;

    public AlertCheckerFactory(Provider<StationDao> stationDaoProvider, Provider<StationsService> sensorsProvider, Provider<SensorsService> readingsProvider, Provider<StationsUpdateLogDao> updateLogDaoProvider) {
        this.stationDaoProvider = stationDaoProvider;
        this.sensorsProvider = sensorsProvider;
        this.readingsProvider = readingsProvider;
        this.updateLogDaoProvider = updateLogDaoProvider;
    }

    @Override
    public Repository get() {
        return newInstance(stationDaoProvider.get(), sensorsProvider.get(), readingsProvider.get(), updateLogDaoProvider.get());
    }

    public static AlertCheckerFactory create(Provider<StationDao> stationDaoProvider, Provider<StationsService> sensorsProvider, Provider<SensorsService> readingsProvider, Provider<StationsUpdateLogDao> updateLogDaoProvider) {
        return new AlertCheckerFactory(stationDaoProvider, sensorsProvider, readingsProvider, updateLogDaoProvider);
    }

    /**
     * Argument order must match the Repository constructor. This path skips the providers, for
     * callers that already hold the dependencies.
     */
    public static Repository newInstance(StationDao stationDao, StationsService sensors, SensorsService readings, StationsUpdateLogDao updateLogDao) {
        return new Repository(stationDao, sensors, readings, updateLogDao);
    }
}
