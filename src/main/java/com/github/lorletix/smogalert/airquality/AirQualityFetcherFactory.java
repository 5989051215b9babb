/*
 * Builds AirQualityFetcher instances for the dependency graph from six providers, which create
 * only stores. Each get resolves all six providers in the order of the fetcher's constructor and
 * passes the results straight through. The fetcher therefore sees whatever instances those
 * providers hand out at that moment, and whether a DAO or service is shared between fetchers
 * depends on the providers' scoping.
 */
package com.github.lorletix.smogalert.airquality;

import com.github.lorletix.smogalert.api.AirQualityService;
import com.github.lorletix.smogalert.db.AirQualityLogDao;
import com.github.lorletix.smogalert.h.CoverageCalculator;
import com.github.lorletix.smogalert.location.LocationFetcher;
import com.github.lorletix.smogalert.utils.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger factory. Every get() builds a new fetcher from the current providers, with no
 * caching.
 */
public final class AirQualityFetcherFactory implements Factory<AirQualityFetcher> {
    /**
     * There is one provider per constructor argument of AirQualityFetcher, kept in the same order
     * as that constructor.
     */
    private final Provider<AirQualityLogDao> logDaoProvider;
    private final Provider<AirQualityService> airQualityServiceProvider;
    private final Provider<Repository> repositoryProvider;
    private final Provider<LocationFetcher> locationFetcherProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<CoverageCalculator> coverageCalculatorProvider;

    public AirQualityFetcherFactory(Provider<AirQualityLogDao> logDaoProvider, Provider<AirQualityService> airQualityServiceProvider, Provider<Repository> repositoryProvider, Provider<LocationFetcher> locationFetcherProvider, Provider<Preferences> preferencesProvider, Provider<CoverageCalculator> coverageCalculatorProvider) {
        this.logDaoProvider = logDaoProvider;
        this.airQualityServiceProvider = airQualityServiceProvider;
        this.repositoryProvider = repositoryProvider;
        this.locationFetcherProvider = locationFetcherProvider;
        this.preferencesProvider = preferencesProvider;
        this.coverageCalculatorProvider = coverageCalculatorProvider;
    }

    /**
     * Skips the providers for callers that already hold every dependency, building one fetcher
     * directly.
     */
    public static AirQualityFetcher newInstance(AirQualityLogDao logDao, AirQualityService airQualityService, Repository repository, LocationFetcher locationFetcher, Preferences preferences, CoverageCalculator coverageCalculator) {
        return new AirQualityFetcher(logDao, airQualityService, repository, locationFetcher, preferences, coverageCalculator);
    }

    /**
     * Only stores the providers; nothing is resolved until the first get.
     */
    public static AirQualityFetcherFactory create(Provider<AirQualityLogDao> logDaoProvider, Provider<AirQualityService> airQualityServiceProvider, Provider<Repository> repositoryProvider, Provider<LocationFetcher> locationFetcherProvider, Provider<Preferences> preferencesProvider, Provider<CoverageCalculator> coverageCalculatorProvider) {
        return new AirQualityFetcherFactory(logDaoProvider, airQualityServiceProvider, repositoryProvider, locationFetcherProvider, preferencesProvider, coverageCalculatorProvider);
    }

    /**
     * Every provider is called each time, so six lookups happen for each fetcher built.
     */
    @Override
    public AirQualityFetcher get() {
        return newInstance(logDaoProvider.get(), airQualityServiceProvider.get(), repositoryProvider.get(), locationFetcherProvider.get(), preferencesProvider.get(), coverageCalculatorProvider.get());
    }
}
