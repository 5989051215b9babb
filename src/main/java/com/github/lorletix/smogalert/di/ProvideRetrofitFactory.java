/*
 * Dagger factory for Retrofit. Every get() calls NetworkModule.provideRetrofit, which builds a new
 * Retrofit with the Gson converter and the configured base URL. The component wraps it in
 * DoubleCheck, so the three API services share one instance.
 */
package com.github.lorletix.smogalert.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    public ProvideRetrofitFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Retrofit get() {
        // A null result throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideRetrofit(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideRetrofitFactory create(NetworkModule module) {
        return new ProvideRetrofitFactory(module);
    }

    /** Proxies {@link NetworkModule#provideRetrofit()}. */
    public static Retrofit proxyProvideRetrofit(NetworkModule instance) {
        return Preconditions.checkNotNull(
                instance.provideRetrofit(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
