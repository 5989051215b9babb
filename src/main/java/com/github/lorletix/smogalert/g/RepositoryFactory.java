/*
 * Connects Dagger to the Repository constructor: create or the constructor stores four providers,
 * get() resolves each one and hands the results to newInstance, and newInstance is the only place
 * the constructor is called. Changing the Repository constructor means changing newInstance,
 * create and the fields together.
 */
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
public final class RepositoryFactory implements Factory<Repository> {
    private final Provider<StationDao> stationDaoProvider;

    private final Provider<StationsService> stationsServiceProvider;

    private final Provider<SensorsService> sensorsServiceProvider;

    private final Provider<StationsUpdateLogDao> updateLogDaoProvider;

    public RepositoryFactory(Provider<StationDao> stationDaoProvider, Provider<StationsService> stationsServiceProvider, Provider<SensorsService> sensorsServiceProvider, Provider<StationsUpdateLogDao> updateLogDaoProvider) {
        this.stationDaoProvider = stationDaoProvider;
        this.stationsServiceProvider = stationsServiceProvider;
        this.sensorsServiceProvider = sensorsServiceProvider;
        this.updateLogDaoProvider = updateLogDaoProvider;
    }

    @Override
    public Repository get() {
        // Java evaluates arguments left to right, so the providers are asked in this order:
        // station DAO, stations service, sensors service, update log DAO; if one throws, the later
        // ones are never asked.
        return newInstance(stationDaoProvider.get(), stationsServiceProvider.get(), sensorsServiceProvider.get(), updateLogDaoProvider.get());
    }

    /**
     * Static entry point equal to the constructor; no provider is asked until get().
     */
    public static RepositoryFactory create(Provider<StationDao> stationDaoProvider, Provider<StationsService> stationsServiceProvider, Provider<SensorsService> sensorsServiceProvider, Provider<StationsUpdateLogDao> updateLogDaoProvider) {
        return new RepositoryFactory(stationDaoProvider, stationsServiceProvider, sensorsServiceProvider, updateLogDaoProvider);
    }

    /**
     * Argument order must match the Repository constructor. This path skips the providers, for
     * callers that already hold the dependencies.
     */
    public static Repository newInstance(StationDao stationDao, StationsService stationsService, SensorsService sensorsService, StationsUpdateLogDao updateLogDao) {
        return new Repository(stationDao, stationsService, sensorsService, updateLogDao);
    }
}
