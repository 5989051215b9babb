/*
 * Dagger factory that builds the air quality API client from NetworkModule and a Retrofit
 * provider. get() asks the provider for Retrofit on every call and caches nothing itself. The
 * component wraps this factory in DoubleCheck, so one client is shared.
 */
package com.github.lorletix.smogalert.di;

import com.github.lorletix.smogalert.api.AirQualityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideAirQualityServiceFactory implements Factory<AirQualityService> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ProvideAirQualityServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AirQualityService get() {
        // A null from the module method throws a NullPointerException with this message, so a
        // missing client fails here rather than at first use.
        return Preconditions.checkNotNull(
                module.provideAirQualityService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideAirQualityServiceFactory create(
            NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new ProvideAirQualityServiceFactory(module, retrofitProvider);
    }

    /** Proxies {@link NetworkModule#provideAirQualityService(Retrofit)}. */
    public static AirQualityService proxyProvideAirQualityService(
            NetworkModule instance, Retrofit retrofit) {
        // Same call and null check as get(), for callers that already hold a Retrofit instead of a
        // provider.
        return Preconditions.checkNotNull(
                instance.provideAirQualityService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
