/*
 * Backs the main screen: it exposes the latest saved check as LiveData taken from
 * AirQualityFetcher and turns screen actions into job calls. Refresh becomes an immediate
 * schedule, and the alert switch starts or stops JobManager. It keeps no state of its own beyond
 * the three injected collaborators.
 */
package com.github.lorletix.smogalert;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.github.lorletix.smogalert.airquality.AirQualityFetcher;
import com.github.lorletix.smogalert.db.AirQualityLog;
import com.github.lorletix.smogalert.job.JobManager;
import com.github.lorletix.smogalert.job.JobScheduler;

/**
 * The main screen's state: the latest check, and the commands that start checks.
 */
public final class AppState extends ViewModel {
    private final AirQualityFetcher fetcher;
    private final JobScheduler scheduler;
    private final JobManager jobManager;

    public AppState(AirQualityFetcher fetcher, JobScheduler scheduler, JobManager jobManager) {
        this.fetcher = fetcher;
        this.scheduler = scheduler;
        this.jobManager = jobManager;
    }

    /**
     * Holds null until the first check is saved.
     */
    public final LiveData<AirQualityLog> getLatest() {
        return fetcher.observeLatest();
    }

    /**
     * Runs the check job now.
     */
    public final void refresh() {
        scheduler.schedule(0L);
    }

    /**
     * MainActivity calls this with level > 0 from the sensitivity slider, so moving to level 0
     * stops the jobs and any other level starts them.
     */
    public final void setAlertsEnabled(boolean enabled) {
        if (enabled) {
            jobManager.start();
        } else {
            jobManager.stop();
        }
    }
}
