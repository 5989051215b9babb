/*
 * Resolves the Application on each get() and passes it to newInstance; create is the static entry
 * point. Separate helpers still agree on the flag, since each one reads the same "jobs"
 * preferences file.
 */
package com.github.lorletix.smogalert.job;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger factory. Every get() builds a new helper, with no caching.
 */
public final class JobHelperFactory implements Factory<JobHelper> {
    private final Provider<Application> applicationProvider;

    public JobHelperFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static JobHelper newInstance(Application application) {
        return new JobHelper(application);
    }

    public static JobHelperFactory create(Provider<Application> applicationProvider) {
        return new JobHelperFactory(applicationProvider);
    }

    @Override
    public JobHelper get() {
        return newInstance(applicationProvider.get());
    }
}
