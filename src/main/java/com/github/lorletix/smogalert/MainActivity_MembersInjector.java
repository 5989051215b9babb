package com.github.lorletix.smogalert;

import com.github.lorletix.smogalert.h.AirQualityFormatter;
import com.github.lorletix.smogalert.location.AvailabilityHelper;
import com.github.lorletix.smogalert.utils.Preferences;
import com.github.lorletix.smogalert.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public abstract class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    public static void injectFactory(MainActivity instance, ViewModelFactory factory) {
        instance.factory = factory;
    }

    public static void injectLocationFetcher(MainActivity instance, AvailabilityHelper locationFetcher) {
        instance.locationFetcher = locationFetcher;
    }

    public static void injectPreferences(MainActivity instance, Preferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectClock(MainActivity instance, AirQualityFormatter clock) {
        instance.clock = clock;
    }
}
