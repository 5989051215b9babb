package com.github.lorletix.smogalert.location;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

/**
 * Checks if all requirements for retrieving location data from FusedLocationProviderClient
 * are satisfied and handles prompting the user to supply missing requirements.
 */
public final class AvailabilityHelper {

    public static final class Companion {
        private Companion() {
        }
    }

    private final Application application;

    static {
        new Companion();
    }

    public AvailabilityHelper(Application application) {
        this.application = application;
    }

    /**
     * Builds the location request used when checking the location settings.
     */
    private final LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // 3000000 ms is 50 minutes. This request is only passed to the settings check and is never
        // registered for updates.
        locationRequest.setInterval(3000000L);
        locationRequest.setFastestInterval(3000000L);
        locationRequest.setPriority(102);

        return locationRequest;
    }

    /**
     * Checks Google Play Services, the location permission and the location settings,
     * prompting the user to supply whatever is missing. Stops early if Google Play Services
     * are not available.
     */
    public final void checkRequirements(AppCompatActivity activity) {
        // The settings check goes through Play Services, so neither later check runs without them.
        if (!checkPlayServices(activity)) {
            return;
        }
        // This runs whatever the permission result is, so a permission prompt and a settings
        // prompt can both appear.
        checkLocationPermission(activity);
        checkLocationSettings(activity);
    }

    /**
     * Checks if there's the latest version of Google Play Services installed
     * Returns true if the App can use the Fused Location Provider API
     */
    public final boolean checkPlayServices(AppCompatActivity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int resultCode = availability.isGooglePlayServicesAvailable(application);
        if (resultCode != ConnectionResult.SUCCESS) {
            // A null activity makes this a silent check. A dialog is shown only for errors the
            // user can resolve, and 9000 is the request code it reports back to the activity.
            if (activity != null && availability.isUserResolvableError(resultCode)) {
                availability.getErrorDialog(activity, resultCode, 9000).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Checks the location permission
     * Returns true if allowed. False otherwise and asynchronously opens up the prompt.
     */
    public final boolean checkLocationPermission(AppCompatActivity activity) {
        if (ContextCompat.checkSelfPermission(application,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            return true;

        if (activity != null) {
            // With a null activity the prompt is skipped and only false is returned. Request code
            // 0 identifies the answer in the activity's permission result callback.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
        }

        return false;
    }

    /**
     * Checks if all the required location service are enabled, including GPS.
     * Asynchronously opens up a prompt if something is disabled.
     */
    private final void checkLocationSettings(AppCompatActivity activity) {
        LocationRequest locationRequest = createLocationRequest();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        // The activity must not be null here, unlike in the other checks.
        SettingsClient client = LocationServices.getSettingsClient(activity);

        Task<LocationSettingsResponse> task =
                client.checkLocationSettings(builder.build());
        // Only failure is handled, because settings that already satisfy the request need no
        // action.
        task.addOnFailureListener(new SettingsFailureListener(activity));
    }

    public final boolean isLocationEnabled() {
        try {
            // A LOCATION_MODE of 0 means location is off. A missing setting makes getInt throw a
            // checked exception, which is rethrown undeclared.
            return Settings.Secure.getInt(application.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unwrapped. The return type only
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
