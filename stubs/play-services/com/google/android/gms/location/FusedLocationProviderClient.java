// Stand-in for Google Play services, written for this project (not the real library);
// it works on the platform's own LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/**
 * Location client on the platform LocationManager. Both calls need the location permission;
 * without it their task fails with the SecurityException.
 */
public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * The newest last known location of the enabled providers, or a null result when none has
     * one.
     */
    public Task<Location> getLastLocation() {
        LocationManager manager = LocationServices.locationManager(context);
        if (manager == null) {
            return Tasks.forException(new IllegalStateException("No location service"));
        }
        try {
            Location newest = null;
            // Picks the newest fix of any enabled provider, passive included; the real client
            // returns the fused provider's own cached fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null
                        || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                    newest = location;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Registers the pending intent with every enabled provider: for a single update when the
     * request asks for one, otherwise for updates at the request's interval. The platform
     * broadcasts the intent with the fix in LocationManager.KEY_LOCATION_CHANGED.
     */
    @SuppressWarnings("deprecation")
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        LocationManager manager = LocationServices.locationManager(context);
        if (manager == null) {
            return Tasks.forException(new IllegalStateException("No location service"));
        }
        List<String> providers = LocationServices.activeProviders(manager);
        if (providers.isEmpty()) {
            return Tasks.forException(new IllegalStateException("No location provider is enabled"));
        }
        try {
            for (String provider : providers) {
                if (request.getNumUpdates() == 1) {
                    manager.requestSingleUpdate(provider, callbackIntent);
                } else {
                    // Only the interval reaches the platform: priority, fastest interval and
                    // expiration are ignored, unlike the real client, which honours them.
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, callbackIntent);
                }
            }
        } catch (SecurityException e) {
            // Registrations made before the failure are dropped, so none outlive a failed task.
            manager.removeUpdates(callbackIntent);
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }
}
