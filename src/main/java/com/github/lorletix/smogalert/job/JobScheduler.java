/*
 * Wraps the system JobScheduler, looked up from the Application on each call: schedule submits the
 * JobInfo from JobHelper, cancel drops it by JOB_ID, and scheduleNext chains the hourly checks.
 */
package com.github.lorletix.smogalert.job;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the check job with the system job scheduler. A newly scheduled job replaces the
 * pending one, as both share one job id.
 */
public final class JobScheduler {
    /**
     * The time between two periodic checks.
     */
    public static final long CHECK_INTERVAL = TimeUnit.HOURS.toMillis(1);

    private final Application application;
    private final JobHelper helper;

    public JobScheduler(Application application, JobHelper helper) {
        this.application = application;
        this.helper = helper;
    }

    private android.app.job.JobScheduler systemScheduler() {
        return (android.app.job.JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public final void schedule(long delay) {
        systemScheduler().schedule(helper.buildJobInfo(delay));
    }

    public final void cancel() {
        systemScheduler().cancel(JobHelper.JOB_ID);
    }

    /**
     * Schedules the next periodic check, while the checks are on.
     */
    public final void scheduleNext() {
        // When stop() has cleared the flag, this does nothing, which ends the chain.
        if (helper.isEnabled()) {
            schedule(CHECK_INTERVAL);
        }
    }
}
