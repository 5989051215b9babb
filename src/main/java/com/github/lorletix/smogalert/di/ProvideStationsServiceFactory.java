/*
 * Dagger factory that builds the stations API client from NetworkModule and a Retrofit provider.
 * get() asks the provider for Retrofit on every call and caches nothing itself. The component's
 * DoubleCheck wrapper makes one shared client.
 */
package com.github.lorletix.smogalert.di;

import com.github.lorletix.smogalert.api.StationsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideStationsServiceFactory implements Factory<StationsService> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ProvideStationsServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public StationsService get() {
        // A null from the module method throws a NullPointerException with this message, so a
        // missing client fails here rather than at first use.
        return Preconditions.checkNotNull(
                module.provideStationsService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideStationsServiceFactory create(
            NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new ProvideStationsServiceFactory(module, retrofitProvider);
    }

    /** Proxies {@link NetworkModule#provideStationsService(Retrofit)}. */
    public static StationsService proxyProvideStationsService(
            NetworkModule instance, Retrofit retrofit) {
        // Same call and null check as get(), for callers that already hold a Retrofit instead of a
        // provider.
        return Preconditions.checkNotNull(
                instance.provideStationsService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
