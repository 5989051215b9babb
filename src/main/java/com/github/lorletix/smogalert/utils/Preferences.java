/*
 * Reads and writes the alert sensitivity level in the "preferences" file; the constructor rejects
 * a null application before opening the file.
 */
package com.github.lorletix.smogalert.utils;

import android.app.Application;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * The user's settings, kept in SharedPreferences.
 */
public final class Preferences {
    private static final String KEY_SENSITIVITY_LEVEL = "sensitivity_level";

    private final SharedPreferences sharedPreferences;

    public Preferences(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        this.sharedPreferences = application.getSharedPreferences("preferences", 0);
    }

    /**
     * 0 (alerts off, the default) to 3 (the most sensitive).
     */
    public final int getSensitivityLevel() {
        return sharedPreferences.getInt(KEY_SENSITIVITY_LEVEL, 0);
    }

    public final void setSensitivityLevel(int level) {
        // The level is stored as given, with no range check, and apply() makes it visible to later
        // reads at once.
        sharedPreferences.edit().putInt(KEY_SENSITIVITY_LEVEL, level).apply();
    }
}
