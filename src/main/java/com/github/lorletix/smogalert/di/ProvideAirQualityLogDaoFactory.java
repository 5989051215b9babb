/*
 * Supplies the AirQualityLogDao to Dagger in two ways: the instance form (create or the
 * constructor, then get) resolves the database through its provider on each call, while the static
 * proxy takes the module and the database directly. Neither path caches anything, so whether
 * callers share one DAO is decided by the module and the database provider.
 */
package com.github.lorletix.smogalert.di;

import com.github.lorletix.smogalert.db.AppDatabase;
import com.github.lorletix.smogalert.db.AirQualityLogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for AirQualityLogDao. Every get() pulls the database from databaseProvider and asks the module
 * for the DAO.
 */
public final class ProvideAirQualityLogDaoFactory implements Factory<AirQualityLogDao> {
    /**
     * The module instance whose provideAirQualityLogDao produces the DAO.
     */
    private final DatabaseModule module;

    /**
     * Asked once per get(); the database it returns goes straight to the module.
     */
    private final Provider<AppDatabase> databaseProvider;

    public ProvideAirQualityLogDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public AirQualityLogDao get() {
        // A null DAO from the module becomes a NullPointerException here, not at the point of use.
        return Preconditions.checkNotNull(
                module.provideAirQualityLogDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equal to the constructor; no provider is asked until get().
     */
    public static ProvideAirQualityLogDaoFactory create(
            DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        return new ProvideAirQualityLogDaoFactory(module, databaseProvider);
    }

    /** Proxies {@link DatabaseModule#provideAirQualityLogDao(AppDatabase)}. */
    public static AirQualityLogDao proxyProvideAirQualityLogDao(DatabaseModule instance, AppDatabase db) {
        // Same null check as get(), but uses a caller-supplied module and database instead of the
        // provider.
        return Preconditions.checkNotNull(
                instance.provideAirQualityLogDao(db),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
