/*
 * Looks up the requested class in a map of Dagger providers and asks that provider for a new view
 * model; the whole map is supplied at construction.
 */
package com.github.lorletix.smogalert.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates the view models bound in DaggerAppComponent's map.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Keys are matched exactly, so a subclass of a bound class is not found.
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            throw new IllegalArgumentException("Unknown view model " + modelClass);
        }
        // This unchecked cast holds only if each provider yields an instance of its key class.
        return (T) creator.get();
    }
}
