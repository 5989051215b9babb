package com.github.lorletix.smogalert.h;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() constructs a new AppDatabase from the Application. Callers that need one shared
 * database must scope this provider rather than call it repeatedly.
 */
public final class DatabaseProvider implements Factory<AppDatabase> {
    private final Provider<Application> applicationProvider;

    public DatabaseProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppDatabase get() {
        return newInstance(applicationProvider.get());
    }

    public static DatabaseProvider create(Provider<Application> applicationProvider) {
        return new DatabaseProvider(applicationProvider);
    }

    public static AppDatabase newInstance(Application application) {
        return new AppDatabase(application);
    }
}
