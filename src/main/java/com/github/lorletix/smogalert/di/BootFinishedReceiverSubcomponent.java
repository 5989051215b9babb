/*
 * Injector for BootFinishedReceiver fields, with a factory interface that creates one injector per
 * receiver instance.
 */
package com.github.lorletix.smogalert.di;

import com.github.lorletix.smogalert.job.BootFinishedReceiver;

import dagger.android.AndroidInjector;

public interface BootFinishedReceiverSubcomponent extends AndroidInjector<BootFinishedReceiver> {

    interface Builder extends AndroidInjector.Factory<BootFinishedReceiver>{
    }
}
