/*
 * Stand-in for the Android device that hosts the app. A JVM cannot run an Android app by itself,
 * so Robolectric plays the device here: it creates the Application named in the manifest and
 * shows MainActivity. This class does the rest of the device's part and no more: it gives the
 * device a location, runs the pending check job the way the system's job scheduler does, and
 * prints what the screen shows. The tests use the same device parts.
 *
 * Run (README): mvn -B test -Pstart, with the stub API server on port 8089 (or -Dapi.url=...).
 */
package com.github.lorletix.smogalert.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lorletix.smogalert.MainActivity;
import com.github.lorletix.smogalert.job.AirQualityCheckJobService;
import com.github.lorletix.smogalert.job.JobHelper;
import com.github.lorletix.smogalert.local.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives MainActivity as a device would: start() gives the device a GPS fix, taps refresh, runs
 * the pending check job through runPendingJob, waits through await until the title text changes,
 * then prints the screen's views, TextViews with their text and any solid background colour.
 */
@RunWith(RobolectricTestRunner.class)
public final class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        deviceAt(activity.getApplication(), 50.0614, 19.9366);
        final TextView title = activity.findViewById(R.id.air_quality_title);
        final CharSequence before = title.getText();
        activity.findViewById(R.id.refresh_button).performClick();
        runPendingJob(activity.getApplication());
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !title.getText().equals(before);
            }
        });
        System.out.println("The main screen after a refresh:");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        if (view instanceof TextView) {
            String background = view.getBackground() instanceof ColorDrawable
                    ? String.format(" [background #%08X]", ((ColorDrawable) view.getBackground()).getColor()) : "";
            System.out.println(indent + view.getClass().getSimpleName() + ": "
                    + ((TextView) view).getText() + background);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        } else {
            System.out.println(indent + view.getClass().getSimpleName());
        }
    }

    /**
     * Location on, the location permission granted, and a fresh last fix of the GPS provider.
     */
    public static void deviceAt(Application app, double lat, double lon) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(lat, lon, 0));
    }

    public static Location location(double lat, double lon, long ageMillis) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis() - ageMillis);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - ageMillis * 1_000_000L);
        return location;
    }

    /**
     * As the system does: takes the check job off the pending list, starts its service, and
     * waits until the service reports the job finished. Returns the service.
     */
    public static AirQualityCheckJobService runPendingJob(Application app) throws InterruptedException {
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = jobs.getPendingJob(JobHelper.JOB_ID);
        if (job == null) {
            throw new IllegalStateException("No check job is pending");
        }
        jobs.cancel(job.getId());
        final AirQualityCheckJobService service = Robolectric.buildService(AirQualityCheckJobService.class).create().get();
        // Only the job id and extras are passed on; the other parameters stay null, zero or false,
        // where the system fills them for a real run.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shadowOf(service).getIsJobFinished();
            }
        });
        return service;
    }

    /**
     * Runs the main looper until the condition holds, for at most 30 seconds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
