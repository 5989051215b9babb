/*
 * Root component contract: the builder takes the Application, then build(); inject fills an App.
 */
package com.github.lorletix.smogalert.di;

import android.app.Application;

public interface AppComponent {
    void inject(App app);

    public interface Builder {
        AppComponent.Builder application(Application application);

        AppComponent build();
    }
}
