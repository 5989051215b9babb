/*
 * Supplies Preferences to Dagger: get() resolves the Application on every call and passes it to
 * newInstance, the single place the Preferences constructor is called.
 */
package com.github.lorletix.smogalert.h;

import android.app.Application;

import com.github.lorletix.smogalert.utils.Preferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() constructs a new Preferences from the Application. Callers that need one shared
 * instance must scope this provider rather than call it repeatedly.
 */
public final class PreferencesProvider implements Factory<Preferences> {
    private final Provider<Application> applicationProvider;

    public PreferencesProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Preferences get() {
        return newInstance(applicationProvider.get());
    }

    public static PreferencesProvider create(Provider<Application> applicationProvider) {
        return new PreferencesProvider(applicationProvider);
    }

    /**
     * Every Preferences built here opens the same "preferences" file, so separate instances read
     * and write the same settings; a null application throws in the Preferences constructor.
     */
    public static Preferences newInstance(Application application) {
        return new Preferences(application);
    }
}
