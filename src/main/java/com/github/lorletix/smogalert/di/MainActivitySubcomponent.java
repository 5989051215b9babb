/*
 * Injector for MainActivity fields, with a factory interface that creates one per activity
 * instance.
 */
package com.github.lorletix.smogalert.di;

import com.github.lorletix.smogalert.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    interface Builder extends AndroidInjector.Factory<MainActivity>{
    }

}
