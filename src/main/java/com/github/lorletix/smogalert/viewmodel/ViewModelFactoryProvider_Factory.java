/*
 * get() resolves the class-to-provider map and passes it to newInstance, the only place
 * ViewModelFactory is built; create is the static entry point. The factory keeps a reference to
 * the map it was given, so it sees whatever bindings that map holds.
 */
package com.github.lorletix.smogalert.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * This is a Dagger factory. Every get() builds a new view model factory, with no caching.
 */
public final class ViewModelFactoryProvider_Factory implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public ViewModelFactoryProvider_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static ViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new ViewModelFactory(creators);
    }

    public static ViewModelFactoryProvider_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new ViewModelFactoryProvider_Factory(creatorsProvider);
    }

    @Override
    public ViewModelFactory get() {
        return newInstance(creatorsProvider.get());
    }
}
