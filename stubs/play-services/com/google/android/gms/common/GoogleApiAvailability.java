// Stand-in for Google Play services, written for this project (not the real library);
// its location parts work on the platform's own LocationManager.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Availability check. The stand-in is always present, so the check always succeeds.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS and the context is ignored; the real library checks the device's Play
        // services install.
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        // Any nonzero code counts as resolvable here; the real library accepts only some codes.
        return errorCode != ConnectionResult.SUCCESS;
    }

    /**
     * A plain dialog saying the service is missing. The request code is not used, since there is
     * nothing the user can install here.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("Location service unavailable")
                .setMessage("Google Play services is not available on this device (error "
                        + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
