/*
 * Dagger factory that builds a new LocationFetcher on each get call, resolving the Application and
 * AvailabilityHelper providers at that moment rather than when the factory is created.
 */
package com.github.lorletix.smogalert.location;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationFetcherFactory implements Factory<LocationFetcher> {
    private final Provider<Application> applicationProvider;
    private final Provider<AvailabilityHelper> availabilityProvider;

    public LocationFetcherFactory(Provider<Application> applicationProvider, Provider<AvailabilityHelper> availabilityProvider) {
        this.applicationProvider = applicationProvider;
        this.availabilityProvider = availabilityProvider;
    }

    /**
     * Direct construction for callers that already hold both dependencies; get delegates here.
     */
    public static LocationFetcher newInstance(Application application, AvailabilityHelper availabilityHelper) {
        return new LocationFetcher(application, availabilityHelper);
    }

    public static LocationFetcherFactory create(Provider<Application> applicationProvider, Provider<AvailabilityHelper> availabilityProvider) {
        return new LocationFetcherFactory(applicationProvider, availabilityProvider);
    }

    @Override
    public LocationFetcher get() {
        // Each call yields a distinct fetcher, which in turn creates its own fused location
        // client.
        return newInstance(applicationProvider.get(), availabilityProvider.get());
    }
}
