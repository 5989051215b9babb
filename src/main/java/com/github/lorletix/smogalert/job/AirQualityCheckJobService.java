/*
 * Performs one check per job run: a new thread fetches a log, notifies when it is alarming, and
 * always schedules the next check and reports the job finished. The three fields are filled by
 * injection in onCreate and must be set before onStartJob runs.
 */
package com.github.lorletix.smogalert.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.github.lorletix.smogalert.airquality.AirQualityFetcher;
import com.github.lorletix.smogalert.db.AirQualityLog;
import com.github.lorletix.smogalert.notifications.Notifier;

import dagger.android.AndroidInjection;

/**
 * Runs one air quality check on a background thread, notifies when the air reaches the chosen
 * level and schedules the next check.
 */
public final class AirQualityCheckJobService extends JobService {
    public AirQualityFetcher airQualityFetcher;
    public Notifier notifier;
    public JobScheduler scheduler;

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // onStartJob is called on the main thread, so the blocking fetch runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AirQualityLog log = airQualityFetcher.fetch();
                    // A null log means nothing was fetched, so no alert is posted.
                    if (log != null && airQualityFetcher.isAlarming(log)) {
                        notifier.notify(log);
                    }
                } finally {
                    // Because this is in finally, the next check is scheduled even when fetch or
                    // notify throws, so one failure does not end the chain.
                    scheduler.scheduleNext();
                    // false asks for no retry, since scheduleNext has already queued the next run.
                    jobFinished(params, false);
                }
            }
        }).start();
        // true tells the system the job keeps running until jobFinished is called from the thread.
        return true;
    }

    /**
     * The next check is scheduled when a check finishes, so a stopped one is not run again.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
