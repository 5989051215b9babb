/*
 * Injector for AirQualityCheckJobService fields, with a factory interface that creates one
 * injector per service instance.
 */
package com.github.lorletix.smogalert.di;

import com.github.lorletix.smogalert.job.AirQualityCheckJobService;

import dagger.android.AndroidInjector;

    public interface AirQualityCheckJobServiceSubcomponent extends AndroidInjector<AirQualityCheckJobService> {
  interface Builder extends AndroidInjector.Factory<AirQualityCheckJobService> {}

    }
