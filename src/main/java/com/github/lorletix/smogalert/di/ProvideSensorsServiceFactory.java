/*
 * Dagger factory that builds the sensors API client from NetworkModule and a Retrofit provider.
 * get() asks the provider for Retrofit on every call and caches nothing itself. The component's
 * DoubleCheck wrapper makes one shared client.
 */
package com.github.lorletix.smogalert.di;

import com.github.lorletix.smogalert.api.SensorsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideSensorsServiceFactory implements Factory<SensorsService> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ProvideSensorsServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SensorsService get() {
        // A null from the module method throws a NullPointerException with this message, so a
        // missing client fails here rather than at first use.
        return Preconditions.checkNotNull(
                module.provideSensorsService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideSensorsServiceFactory create(
            NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new ProvideSensorsServiceFactory(module, retrofitProvider);
    }

    /** Proxies {@link NetworkModule#provideSensorsService(Retrofit)}. */
    public static SensorsService proxyProvideSensorsService(
            NetworkModule instance, Retrofit retrofit) {
        // Same call and null check as get(), for callers that already hold a Retrofit instead of a
        // provider.
        return Preconditions.checkNotNull(
                instance.provideSensorsService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
