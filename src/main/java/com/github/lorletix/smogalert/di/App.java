/*
 * Application that builds the dependency component in onCreate and keeps the dispatching injector
 * it receives, exposing it through androidInjector().
 */
package com.github.lorletix.smogalert.di;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

public final class App extends Application implements HasAndroidInjector {

    public App() {
        super();
    }

    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        // This stays null until onCreate has run the component's inject call.
        return androidInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.application(this);
        builder.build().inject(this);
    }
}
