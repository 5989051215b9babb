/*
 * Dagger factory that builds a new AvailabilityHelper each time get is called, taking the
 * Application from the injected provider at that moment rather than at construction.
 */
package com.github.lorletix.smogalert.location;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvailabilityHelperFactory implements Factory<AvailabilityHelper> {
    private final Provider<Application> provider;

    public AvailabilityHelperFactory(Provider<Application> provider) {
        this.provider = provider;
    }

    public static AvailabilityHelper newInstance(Application application) {
        return new AvailabilityHelper(application);
    }

    public static AvailabilityHelperFactory create(Provider<Application> provider) {
        return new AvailabilityHelperFactory(provider);
    }

    @Override
    public AvailabilityHelper get() {
        // No caching: each call yields a distinct instance.
        return newInstance(provider.get());
    }
}
