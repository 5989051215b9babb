/*
 * Keeps the stored flag and the system schedule in step; in both methods the order of the two
 * calls matters.
 */
package com.github.lorletix.smogalert.job;

/**
 * Turns the periodic check on and off.
 */
public final class JobManager {
    private final JobScheduler scheduler;
    private final JobHelper helper;

    public JobManager(JobScheduler scheduler, JobHelper helper) {
        this.scheduler = scheduler;
        this.helper = helper;
    }

    /**
     * Turns the checks on and runs the first one now.
     */
    public final void start() {
        // Set before scheduling, so scheduleNext after the first check sees checks on and keeps
        // the chain going.
        helper.setEnabled(true);
        scheduler.schedule(0L);
    }

    public final void stop() {
        // Cleared first, so a check already running does not reschedule after cancel() removes the
        // pending job.
        helper.setEnabled(false);
        scheduler.cancel();
    }
}
