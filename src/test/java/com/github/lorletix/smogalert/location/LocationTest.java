/*
 * Tests LocationFetcher and AvailabilityHelper against Robolectric's shadowed LocationManager.
 * fetchLocation returns the last known fix when it is under a minute old and otherwise asks GPS
 * for one fix and waits for it; FetchResult tells which happened. With location off or the fine
 * location permission denied it gives no location and requests nothing. checkRequirements asks for
 * that permission and opens the location settings screen when they are missing.
 */
package com.github.lorletix.smogalert.location;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static com.github.lorletix.smogalert.Fixtures.background;
import static com.github.lorletix.smogalert.host.Launcher.await;
import static com.github.lorletix.smogalert.host.Launcher.deviceAt;
import static com.github.lorletix.smogalert.host.Launcher.location;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.github.lorletix.smogalert.MainActivity;
import com.github.lorletix.smogalert.location.LocationFetcher.FetchResult;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private Application app;
    private LocationManager manager;
    private LocationFetcher fetcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        deviceAt(app, 50.06, 19.94);
        fetcher = LocationFetcherFactory.newInstance(app, AvailabilityHelperFactory.newInstance(app));
    }

    /**
     * Runs fetchLocation in the background while the main looper turns, as the job does. With a
     * fix to deliver, waits for the one-shot request and lets the platform report that fix.
     * A fetch still blocked after the wait fails with a TimeoutException.
     */
    private FetchResult fetch(Location delivered) throws Exception {
        // fetchLocation blocks until it has an answer, so it runs in the background while the test
        // thread plays the platform.
        Future<FetchResult> result = background(fetcher::fetchLocation);
        if (delivered != null) {
            // The fix can only be delivered once the fetcher has registered its GPS request.
            await(() -> !shadowOf(manager).getLocationUpdatePendingIntents(GPS_PROVIDER).isEmpty());
            shadowOf(manager).simulateLocation(delivered);
        }
        await(result::isDone);
        return result.get(1, TimeUnit.SECONDS);
    }

    /**
     * Sets the last fix of every provider. The passive provider repeats each fix the platform
     * reports, so a fix delivered earlier would otherwise stay the newest.
     */
    private void lastFix(Location last) {
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setLastKnownLocation(provider, last);
        }
    }

    @Test
    public void givesTheLastFixWhenItIsYoungerThanAMinute() throws Exception {
        // The third argument is the fix's age in milliseconds; 30 s is young enough.
        lastFix(location(50.06, 19.94, 30_000));

        FetchResult result = fetch(null);

        // A young last fix is returned as is, and no GPS request is left pending.
        assertFalse(result.isRequested());
        assertEquals(50.06, result.getLocation().getLatitude(), 0);
        assertTrue(shadowOf(manager).getLocationUpdatePendingIntents(GPS_PROVIDER).isEmpty());
    }

    @Test
    public void requestsANewFixWhenTheLastIsStaleOrMissing() throws Exception {
        // Five minutes old is stale, so a GPS fix is requested and the delivered one, not the
        // last, is returned.
        lastFix(location(50.06, 19.94, 5 * 60_000));
        FetchResult afterStale = fetch(location(52.23, 21.01, 0));
        assertTrue(afterStale.isRequested());
        assertEquals(52.23, afterStale.getLocation().getLatitude(), 0);

        // Clears every provider, including the passive one that kept the 52.23 fix just delivered.
        lastFix(null);
        FetchResult afterMissing = fetch(location(51.11, 17.03, 0));
        assertTrue(afterMissing.isRequested());
        assertEquals(51.11, afterMissing.getLocation().getLatitude(), 0);
    }

    @Test
    public void givesNoLocationWhileLocationIsOffThenWhilePermissionIsMissing() throws Exception {
        // With location off the fetcher returns no location and makes no request.
        shadowOf(manager).setLocationEnabled(false);
        FetchResult whileOff = fetch(null);
        assertNull(whileOff.getLocation());
        assertFalse(whileOff.isRequested());

        shadowOf(manager).setLocationEnabled(true);
        // With location back on, the missing permission alone still yields no location.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        FetchResult withoutPermission = fetch(null);
        assertNull(withoutPermission.getLocation());
        assertFalse(withoutPermission.isRequested());
    }

    @Test
    public void checkRequirementsAsksForThePermissionAndOpensTheLocationSettings() {
        // setup runs onCreate, which already calls checkRequirements.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        // onCreate has checked already: with everything in place it asked for nothing.
        assertNull(screen.getLastRequestedPermission());
        assertNull(screen.getNextStartedActivityForResult());

        // Both requirements are taken away before checkRequirements is called again by hand.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        shadowOf(manager).setLocationEnabled(false);
        AvailabilityHelperFactory.newInstance(app).checkRequirements(activity);

        // The permission request names fine location only.
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION},
                screen.getLastRequestedPermission().requestedPermissions);
        // The settings screen is started for a result, so the activity is told when the user comes
        // back from it.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                screen.getNextStartedActivityForResult().intent.getAction());
    }
}
