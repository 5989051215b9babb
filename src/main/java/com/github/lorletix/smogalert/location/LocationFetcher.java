package com.github.lorletix.smogalert.location;

import android.app.Application;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Fetches a device's location (most likely donated with google play services).
 * While it is generic, see {@link #fetchLocation()} for specifics.
 * Checks requirements regularly while at it.
 */
public final class LocationFetcher {
    private final Application application;
    private final AvailabilityHelper availabilityHelper;
    private final FusedLocationProviderClient client;

    public static final class FetchResult {
        private final Location location;
        private final int status;
        private final boolean tookInitiative;

        /**
         * The status: 0 - success, 1 - no location, 2 - failure,
         * 3 - no permission, 4 - location disabled, 5 - no Google Play Services, 6 - timeout.
         */
        public FetchResult(Location location, int status, boolean tookInitiative) {
            this.location = location;
            this.status = status;
            this.tookInitiative = tookInitiative;
        }

        public final Location getLocation() {
            return location;
        }

        public final int getStatus() {
            return status;
        }

        public final boolean isRequested() {
            return tookInitiative;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        new Companion();
    }

    public LocationFetcher(Application context, AvailabilityHelper availabilityHelper) {
        this.application = context;
        this.availabilityHelper = availabilityHelper;

        this.client = LocationServices.getFusedLocationProviderClient(application);
    }

    /**
     * 1. checks if availability is given, if not it returns with the appropriate status code
     *      No google play services; no permission; location services disabled.
     * 2. takes the last known location, requests a fresh one if it is missing or older than a minute
     * 3. handles timeouts and unexpected failures with appropriate status
     * Synchronous. Lengthy. Use only in the background.
     */
    public final FetchResult fetchLocation() {
        // Passing null keeps every check silent, with no dialogs or permission prompts, since this
        // runs in the background.
        if (!availabilityHelper.checkPlayServices(null)) {
            return new FetchResult(null, 5, false);
        }

        // The order decides which status is reported when several requirements fail. For example,
        // location off and permission missing gives 4.
        if (!availabilityHelper.isLocationEnabled()) {
            return new FetchResult(null, 4, false);
        }

        if (!availabilityHelper.checkLocationPermission(null))
            return new FetchResult(null, 3, false);

        boolean recalculationNeeded = false;
        Task<Location> fetchTask = client.getLastLocation();
        Location location;
        try {
            location = Tasks.await(fetchTask, 5000, TimeUnit.MILLISECONDS);
            // 60_000_000_000 ns is 60 s. Both timestamps come from the elapsed-realtime clock, so
            // wall-clock changes do not affect the age.
            if (location == null || SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos() > 60_000_000_000L){
                // The flag is set before the blocking request, so a failure during it is still
                // reported as having taken initiative.
                recalculationNeeded = true;
                // This blocks for up to 5 s for registration and then up to 20 s for the fix. It
                // returns null, not a timeout, when nothing arrives.
                location = ActiveLocationRequestHelper.companion.fetchLocation(application);
            }
        } catch (Exception e) {
            // A timeout here can only come from the 5 s last-location await. Every other
            // exception, including an interruption, gives status 2.
            if (e instanceof TimeoutException) {
                return new FetchResult(null, 6, recalculationNeeded);
            }
            return new FetchResult(null, 2, recalculationNeeded);
        }

        // A null location at this point, such as a failed active request, gives status 1.
        return new FetchResult(location, location == null ? 1 : 0, recalculationNeeded);
    }
}
