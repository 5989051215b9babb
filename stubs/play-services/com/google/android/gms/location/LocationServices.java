// Stand-in for Google Play services, written for this project (not the real library);
// it works on the platform's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point to the location clients.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The enabled providers that produce fixes of their own. The passive provider is left out:
     * it is always enabled but only repeats fixes that others asked for.
     */
    static List<String> activeProviders(LocationManager manager) {
        List<String> providers = new ArrayList<>();
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }
}
