/*
 * Keeps the on/off flag for the periodic check in the "jobs" preferences file and builds the
 * JobInfo that JobScheduler submits. JOB_ID ties scheduling and cancelling to one system job, so a
 * new schedule replaces the pending job and cancel removes it.
 */
package com.github.lorletix.smogalert.job;

import android.app.Application;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.SharedPreferences;

/**
 * Whether the periodic check is on, and the job that runs it.
 */
public final class JobHelper {
    public static final int JOB_ID = 1;

    private static final String KEY_ENABLED = "checks_enabled";

    private final Application application;
    private final SharedPreferences sharedPreferences;

    public JobHelper(Application application) {
        this.application = application;
        this.sharedPreferences = application.getSharedPreferences("jobs", 0);
    }

    public final boolean isEnabled() {
        // False until setEnabled(true) is first called, so checks start off.
        return sharedPreferences.getBoolean(KEY_ENABLED, false);
    }

    public final void setEnabled(boolean enabled) {
        // apply() updates memory at once and writes to disk asynchronously, so isEnabled() sees
        // the new value immediately.
        sharedPreferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /**
     * The check job, run by AirQualityCheckJobService no sooner than delay ms from now and only
     * with a network.
     */
    public final JobInfo buildJobInfo(long delay) {
        return new JobInfo.Builder(JOB_ID, new ComponentName(application, AirQualityCheckJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(delay)
                .build();
    }
}
