// Stand-in for Google Play services, written for this project (not the real library);
// it works on the platform's own LocationManager.
package com.google.android.gms.location;

/**
 * The parameters of a location request. Only the interval and the number of updates are used
 * when registering with the platform; the rest is kept as given.
 */
public class LocationRequest {
    private int priority = 102;
    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private int numUpdates = Integer.MAX_VALUE;
    private long expirationDuration = Long.MAX_VALUE;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        // No range check here; the real class throws IllegalArgumentException for a negative
        // interval.
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        // No check here; the real class throws IllegalArgumentException for a count of zero or
        // less.
        this.numUpdates = numUpdates;
        return this;
    }

    public LocationRequest setExpirationDuration(long millis) {
        this.expirationDuration = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getNumUpdates() {
        return numUpdates;
    }
}
