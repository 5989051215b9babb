/*
 * Static helper that writes the dispatching injector into App's public field; the component calls
 * it during inject(App).
 */
package com.github.lorletix.smogalert.di;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public abstract class AppMembersInjector implements MembersInjector<App> {
    public static void injectAndroidInjector(App instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
