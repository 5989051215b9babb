/*
 * Static setters used by Dagger's members injection to fill AirQualityCheckJobService's public
 * fields one by one; each writes its field directly, so those fields must stay public and
 * non-final.
 */
package com.github.lorletix.smogalert.job;

import com.github.lorletix.smogalert.airquality.AirQualityFetcher;
import com.github.lorletix.smogalert.notifications.Notifier;

import dagger.MembersInjector;

public abstract class AirQualityCheckJobService_MembersInjector implements MembersInjector<AirQualityCheckJobService> {
    public static void injectAirQualityFetcher(AirQualityCheckJobService instance, AirQualityFetcher airQualityFetcher) {
        instance.airQualityFetcher = airQualityFetcher;
    }

    public static void injectNotifier(AirQualityCheckJobService instance, Notifier notifier) {
        instance.notifier = notifier;
    }

    public static void injectScheduler(AirQualityCheckJobService instance, JobScheduler scheduler) {
        instance.scheduler = scheduler;
    }
}
