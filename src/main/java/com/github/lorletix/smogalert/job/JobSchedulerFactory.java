/*
 * get() resolves an Application and a JobHelper and hands them to newInstance, the only place
 * JobScheduler is built; create is the static entry point. Every scheduler targets the same system
 * job through JOB_ID, so a fresh instance can still cancel or replace a job that another one
 * scheduled.
 */
package com.github.lorletix.smogalert.job;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger factory. Every get() builds a new scheduler, with no caching.
 */
public final class JobSchedulerFactory implements Factory<JobScheduler> {
    private final Provider<Application> applicationProvider;
    private final Provider<JobHelper> helperProvider;

    public JobSchedulerFactory(Provider<Application> applicationProvider, Provider<JobHelper> helperProvider) {
        this.applicationProvider = applicationProvider;
        this.helperProvider = helperProvider;
    }

    public static JobScheduler newInstance(Application application, JobHelper helper) {
        return new JobScheduler(application, helper);
    }

    public static JobSchedulerFactory create(Provider<Application> applicationProvider, Provider<JobHelper> helperProvider) {
        return new JobSchedulerFactory(applicationProvider, helperProvider);
    }

    @Override
    public JobScheduler get() {
        return newInstance(applicationProvider.get(), helperProvider.get());
    }
}
