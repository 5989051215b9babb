// Stand-in for Google Play services, written for this project (not the real library);
// it works on the platform's own LocationManager.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

/**
 * The fix carried by a location update broadcast.
 */
public final class LocationResult {
    private final Location location;

    private LocationResult(Location location) {
        this.location = location;
    }

    /**
     * Reads the fix the platform put in LocationManager.KEY_LOCATION_CHANGED; null when the
     * intent carries none.
     */
    @SuppressWarnings("deprecation")
    public static LocationResult extractResult(Intent intent) {
        if (intent == null) {
            return null;
        }
        Object extra = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        if (!(extra instanceof Location)) {
            return null;
        }
        return new LocationResult((Location) extra);
    }

    /**
     * Returns the single fix; the real class holds a list and returns its newest.
     */
    public Location getLastLocation() {
        return location;
    }
}
