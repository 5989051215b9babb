/*
 * On a boot broadcast, injects its two fields and, if the stored flag says checks are on, restarts
 * them through JobManager.
 */
package com.github.lorletix.smogalert.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.android.AndroidInjection;

/**
 * Scheduled jobs do not survive a reboot: this schedules the check again when it is on.
 */
public final class BootFinishedReceiver extends BroadcastReceiver {
    public JobManager jobManager;
    public JobHelper helper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns before injection, so any other broadcast leaves the fields null and does
        // nothing.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        AndroidInjection.inject(this, context);
        if (helper.isEnabled()) {
            // start() also runs the first check right away, with a delay of 0.
            jobManager.start();
        }
    }
}
