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
public final class ProvideFirstDaoFactory implements Factory<AirQualityLogDao> {
    private final DatabaseModule module;

    private final Provider<AppDatabase> databaseProvider;

    public ProvideFirstDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public AirQualityLogDao get() {
        // A null DAO from the module becomes a NullPointerException here, not at the point of use.
        return Preconditions.checkNotNull(
                module.provideFirstDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideFirstDaoFactory create(
            DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        return new ProvideFirstDaoFactory(module, databaseProvider);
    }

    /** Proxies {@link DatabaseModule#provideFirstDao(AppDatabase)}. */
    public static AirQualityLogDao proxyProvideFirstDao(DatabaseModule instance, AppDatabase db) {
        // Same null check as get(), but uses a caller-supplied module and database instead of the
        // provider.
        return Preconditions.checkNotNull(
                instance.provideFirstDao(db),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
