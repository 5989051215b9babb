/*
 * A Dagger factory that builds a new AirQualityFormatter from the provided Application on each
 * call to get().
 */
package com.github.lorletix.smogalert.h;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AirQualityFormatterFactory implements Factory<AirQualityFormatter> {
    private final Provider<Application> applicationProvider;

    public AirQualityFormatterFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AirQualityFormatter get() {
        // The Application is taken from the provider at call time, not when the factory is built.
        return newInstance(applicationProvider.get());
    }

    public static AirQualityFormatterFactory create(Provider<Application> applicationProvider) {
        return new AirQualityFormatterFactory(applicationProvider);
    }

    /**
     * Lets generated code build a formatter directly when it already holds the Application.
     */
    public static AirQualityFormatter newInstance(Application application) {
        return new AirQualityFormatter(application);
    }
}
