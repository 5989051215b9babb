// Stand-in for Google Play services, written for this project (not the real library);
// it works on the platform's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Checks whether location is turned on.
 */
public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * Succeeds when location is on; otherwise fails with a ResolvableApiException whose
     * resolution opens the system location settings.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // The request is ignored; the real client checks the settings against what its requests
        // need.
        if (isLocationEnabled()) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new ResolvableApiException("Location is turned off"));
    }

    private boolean isLocationEnabled() {
        LocationManager manager = LocationServices.locationManager(context);
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return manager.isLocationEnabled();
        }
        // Before API 28 there is no single switch to ask: location counts as on when any
        // provider that produces fixes is enabled.
        return !LocationServices.activeProviders(manager).isEmpty();
    }
}
