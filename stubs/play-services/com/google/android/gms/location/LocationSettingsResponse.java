// Stand-in for Google Play services, written for this project (not the real library);
// it works on the platform's own LocationManager.
package com.google.android.gms.location;

/**
 * The result of a settings check that passed. It carries nothing further.
 */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
