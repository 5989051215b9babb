package com.github.lorletix.smogalert.h;

import android.app.Application;

import com.github.lorletix.smogalert.utils.Preferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Returns a new Preferences, built from the Application, on every get(). A single shared
 * instance must come from scoping applied around this factory.
 */
public final class AppPreferencesProvider implements Factory<Preferences> {
    private final Provider<Application> applicationProvider;

    public AppPreferencesProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Preferences get() {
        return newInstance(applicationProvider.get());
    }

    public static AppPreferencesProvider create(Provider<Application> applicationProvider) {
        return new AppPreferencesProvider(applicationProvider);
    }

    public static Preferences newInstance(Application application) {
        return new Preferences(application);
    }
}
