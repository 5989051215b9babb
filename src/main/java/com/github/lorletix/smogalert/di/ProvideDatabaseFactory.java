/*
 * Dagger factory for the Room database. Each get() calls DatabaseModule.provideDatabase, which
 * builds a new database every time. The component wraps this factory in DoubleCheck, so only the
 * first call builds one and the DAOs all share it.
 */
package com.github.lorletix.smogalert.di;

import android.app.Application;

import com.github.lorletix.smogalert.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDatabaseFactory implements Factory<AppDatabase> {
    private final DatabaseModule module;

    private final Provider<Application> applicationProvider;

    public ProvideDatabaseFactory(DatabaseModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppDatabase get() {
        // The Application comes from the provider on each call. A null database throws a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideDatabase(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideDatabaseFactory create(
            DatabaseModule module, Provider<Application> applicationProvider) {
        return new ProvideDatabaseFactory(module, applicationProvider);
    }

    /** Proxies {@link DatabaseModule#provideDatabase(Application)}. */
    public static AppDatabase proxyProvideDatabase(DatabaseModule instance, Application app) {
        // Same build and null check as get(), for callers that already hold the Application.
        return Preconditions.checkNotNull(
                instance.provideDatabase(app),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
