/*
 * Attached by AvailabilityHelper to its location settings check, it reacts to a failed check by
 * starting the system dialog that lets the user change the settings, with the result going to the
 * stored activity.
 */
package com.github.lorletix.smogalert.location;

import android.content.IntentSender;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

final class SettingsFailureListener implements OnFailureListener {

    final AppCompatActivity activity;

    SettingsFailureListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Failures that are not resolvable are dropped without any action.
        if (exception instanceof ResolvableApiException) {
            try {
                ResolvableApiException resolvable = (ResolvableApiException) exception;
                resolvable.startResolutionForResult(activity, 1);
            } catch (IntentSender.SendIntentException e) {
                // Ignore the error.
            }
        }
    }
}
