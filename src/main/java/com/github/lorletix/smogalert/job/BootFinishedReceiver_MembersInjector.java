/*
 * Static setters used by Dagger's members injection to write BootFinishedReceiver's two public
 * fields directly.
 */
package com.github.lorletix.smogalert.job;

import dagger.MembersInjector;

public abstract class BootFinishedReceiver_MembersInjector implements MembersInjector<BootFinishedReceiver> {
    public static void injectJobManager(BootFinishedReceiver instance, JobManager jobManager) {
        instance.jobManager = jobManager;
    }

    public static void injectHelper(BootFinishedReceiver instance, JobHelper helper) {
        instance.helper = helper;
    }
}
