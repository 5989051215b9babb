package com.github.lorletix.smogalert.h;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Returns a new AppPreferences, built from the Application, on every get(). A single shared
 * instance must come from scoping applied around this factory.
 */
public final class AppPreferencesProvider implements Factory<AppPreferences> {
    private final Provider<Application> applicationProvider;

    public AppPreferencesProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppPreferences get() {
        return newInstance(applicationProvider.get());
    }

    public static AppPreferencesProvider create(Provider<Application> applicationProvider) {
        return new AppPreferencesProvider(applicationProvider);
    }

    public static AppPreferences newInstance(Application application) {
        return new AppPreferences(application);
    }
}
