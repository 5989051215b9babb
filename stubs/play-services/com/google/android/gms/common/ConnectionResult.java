// Stand-in for Google Play services, written for this project (not the real library);
// its location parts work on the platform's own LocationManager.
package com.google.android.gms.common;

/**
 * Status codes of the availability check.
 */
public final class ConnectionResult {
    /**
     * The only code this stub defines; the real class has many more.
     */
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
