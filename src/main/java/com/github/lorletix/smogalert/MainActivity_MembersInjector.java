/*
 * Sets each of MainActivity's four injected public fields by plain assignment, one static method
 * per field. Nothing checks for null, and onCreate reads all four right after
 * AndroidInjection.inject.
 */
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

    public static void injectAvailabilityHelper(MainActivity instance, AvailabilityHelper availabilityHelper) {
        instance.availabilityHelper = availabilityHelper;
    }

    public static void injectPreferences(MainActivity instance, Preferences preferences) {
        instance.preferences = preferences;
    }

    /**
     * formatter is read only when a non-null log arrives, in showAirQuality.
     */
    public static void injectFormatter(MainActivity instance, AirQualityFormatter formatter) {
        instance.formatter = formatter;
    }
}
