// Stand-in for Google Play services, written for this project (not the real library);
// its location parts work on the platform's own LocationManager.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

/**
 * A failure the user can fix: here, location being turned off. The resolution opens the system
 * location settings screen.
 */
public class ResolvableApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public ResolvableApiException(String message) {
        super(message);
    }

    /**
     * Opens the system location settings for result; the activity gets requestCode back.
     */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        try {
            // Starts the settings activity directly, where the real exception sends the resolution
            // PendingIntent held in its status.
            activity.startActivityForResult(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IntentSender.SendIntentException(e);
        }
    }
}
