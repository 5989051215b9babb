/*
 * get() resolves a scheduler and a helper and passes them to newInstance, the only place
 * JobManager is built; create is the static entry point. Because nothing is cached, the manager
 * and its scheduler may hold different JobHelper instances, yet they agree on the flag because
 * both read the same preferences file.
 */
package com.github.lorletix.smogalert.job;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger factory. Every get() builds a new manager, with no caching.
 */
public final class JobManagerFactory implements Factory<JobManager> {
    private final Provider<JobScheduler> schedulerProvider;
    private final Provider<JobHelper> helperProvider;

    public JobManagerFactory(Provider<JobScheduler> schedulerProvider, Provider<JobHelper> helperProvider) {
        this.schedulerProvider = schedulerProvider;
        this.helperProvider = helperProvider;
    }

    public static JobManager newInstance(JobScheduler scheduler, JobHelper helper) {
        return new JobManager(scheduler, helper);
    }

    public static JobManagerFactory create(Provider<JobScheduler> schedulerProvider, Provider<JobHelper> helperProvider) {
        return new JobManagerFactory(schedulerProvider, helperProvider);
    }

    @Override
    public JobManager get() {
        return newInstance(schedulerProvider.get(), helperProvider.get());
    }
}
