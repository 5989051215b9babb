/*
 * Builds AppState instances for the dependency graph. create only stores the three providers, and
 * each get asks every provider for its current dependency before calling the AppState constructor.
 * Whether those dependencies are shared between AppStates depends on how the providers themselves
 * are scoped.
 */
package com.github.lorletix.smogalert;

import com.github.lorletix.smogalert.airquality.AirQualityFetcher;
import com.github.lorletix.smogalert.job.JobManager;
import com.github.lorletix.smogalert.job.JobScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger factory. Every get() builds a new AppState, with no caching.
 */
public final class AppStateProvider_Factory implements Factory<AppState> {
    private final Provider<AirQualityFetcher> fetcherProvider;
    private final Provider<JobScheduler> schedulerProvider;
    private final Provider<JobManager> jobManagerProvider;

    public AppStateProvider_Factory(Provider<AirQualityFetcher> fetcherProvider, Provider<JobScheduler> schedulerProvider, Provider<JobManager> jobManagerProvider) {
        this.fetcherProvider = fetcherProvider;
        this.schedulerProvider = schedulerProvider;
        this.jobManagerProvider = jobManagerProvider;
    }

    /**
     * A static path that skips the providers, for callers that already hold the three
     * dependencies; the argument order matches AppState's constructor.
     */
    public static AppState newInstance(AirQualityFetcher fetcher, JobScheduler scheduler, JobManager jobManager) {
        return new AppState(fetcher, scheduler, jobManager);
    }

    public static AppStateProvider_Factory create(Provider<AirQualityFetcher> fetcherProvider, Provider<JobScheduler> schedulerProvider, Provider<JobManager> jobManagerProvider) {
        return new AppStateProvider_Factory(fetcherProvider, schedulerProvider, jobManagerProvider);
    }

    /**
     * The providers are resolved in constructor order on every call, so none of them is touched
     * before the first get.
     */
    @Override
    public AppState get() {
        return newInstance(fetcherProvider.get(), schedulerProvider.get(), jobManagerProvider.get());
    }
}
