/*
 * get() resolves the Application and passes it to newInstance, the only place a Notifier is built;
 * create is the static entry point. Separate notifiers still replace each other's alert, since all
 * of them post under NOTIFICATION_ID.
 */
package com.github.lorletix.smogalert.notifications;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is a Dagger factory. Every get() builds a new notifier, with no caching.
 */
public final class NotifierFactory implements Factory<Notifier> {
    private final Provider<Application> applicationProvider;

    public NotifierFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static Notifier newInstance(Application application) {
        return new Notifier(application);
    }

    public static NotifierFactory create(Provider<Application> applicationProvider) {
        return new NotifierFactory(applicationProvider);
    }

    @Override
    public Notifier get() {
        return newInstance(applicationProvider.get());
    }
}
