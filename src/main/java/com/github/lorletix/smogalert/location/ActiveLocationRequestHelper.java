/*
 * Obtains one fresh location by having the fused location client send a single update as a
 * broadcast to this receiver while the caller blocks. The static location and flag, guarded by the
 * shared lock, carry the result from onReceive to the waiting fetchLocation, which onReceive wakes
 * with notifyAll. A call can block for about 25 seconds: up to 5 to register the request and up to
 * 20 waiting for the update.
 */
package com.github.lorletix.smogalert.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveLocationRequestHelper extends BroadcastReceiver {
    /**
     * Written by onReceive and returned by fetchLocation; both sides touch it under lock.
     */
    private static volatile Location lastLocation;
    /**
     * Only onReceive sets this to true, and the wait loop ends on it, so each fetch resets it
     * first.
     */
    private static boolean locationReceived;
    private static final Object lock = new Object();

    public static final class Companion {
        private Companion() {
        }

        private final PendingIntent buildUpdateIntent(Context context) {
            Intent intent = new Intent(context, ActiveLocationRequestHelper.class);
            // onReceive ignores any other action, so this string and the one it checks must stay
            // equal.
            intent.setAction("com.example.smogalert.action_process_location_update");
            // With request code 0 and the same intent, every call reuses one PendingIntent, with
            // FLAG_UPDATE_CURRENT refreshing its extras.
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Requests a single location update and blocks until it arrives or 20 seconds pass.
         * Returns null if the permission is missing or the request could not be made.
         */
        public final synchronized Location fetchLocation(Context context) throws InterruptedException {
            // The companion's monitor, which wait() on the lock does not release, lets only one
            // fetch run at a time. Resetting both fields first means each call starts with no
            // location and no received flag.
            synchronized (getLock()) {
                setLastLocation(null);
                setLocationReceived(false);

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }

                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(102);
                locationRequest.setInterval(5000L);
                locationRequest.setFastestInterval(1L);
                locationRequest.setNumUpdates(1);
                // One update is requested and the request lapses after 20 seconds, the same span
                // the wait loop below allows.
                locationRequest.setExpirationDuration(20000L);

                Task<Void> requestLocationUpdatesTask = fusedLocationProviderClient
                        .requestLocationUpdates(locationRequest, buildUpdateIntent(context));

                try {
                    // Only registration is awaited here; a timeout, failure or interruption of it
                    // yields null.
                    Tasks.await(requestLocationUpdatesTask, 5000L, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    return null;
                }

                long startTime = SystemClock.elapsedRealtime();
                long timeout = 20000L;

                // Remaining time is recomputed from the start after each wakeup, e.g. woken at
                // 7,000 ms, the next wait is 20,000 - 7,000 = 13,000 ms; stopping at zero avoids
                // wait(0), which would wait with no limit.
                while (!isLocationReceived() && timeout > 0) {
                    getLock().wait(timeout);
                    long currentTime = SystemClock.elapsedRealtime();
                    timeout = 20000L - (currentTime - startTime);
                }

                return getLastLocation();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        if (Intrinsics.areEqual(intent.getAction(), "com.example.smogalert.action_process_location_update")) {
            // When the intent holds no location result, nothing is stored and the waiter is not
            // woken.
            LocationResult result = LocationResult.extractResult(intent);
            if (result != null) {
                // Storing and notifying under the lock lets the waiter, which rechecks the flag
                // after waking, see the location written with it.
                synchronized (lock) {
                    lastLocation = result.getLastLocation();
                    locationReceived = true;
                    lock.notifyAll();
                }
            }
        }
    }

    public static final Location getLastLocation() {
        return lastLocation;
    }

    public static final void setLastLocation(Location location) {
        lastLocation = location;
    }

    public static final void setLocationReceived(boolean locationReceived) {
        ActiveLocationRequestHelper.locationReceived = locationReceived;
    }

    public static final Object getLock() {
        return lock;
    }

    public static final boolean isLocationReceived() {
        return locationReceived;
    }

    public static final Companion companion = new Companion();
}
