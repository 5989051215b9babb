/*
 * Checks AirQualityFetcher, taken from a created AirQualityCheckJobService so it is wired as the
 * job uses it, against four stations listed nearest first north of the device. fetch walks the
 * stations outward, skips one that brings no new sensor and stops once the expected sensors are
 * covered; the log keeps the worst index of the stations used and their levels, nearest first.
 * isAlarming compares a log's index with the saved sensitivity. CoverageCalculator decides from
 * the month which dust and ozone sensors are expected and when coverage counts as complete.
 */
package com.github.lorletix.smogalert.airquality;

import static com.github.lorletix.smogalert.Fixtures.app;
import static com.github.lorletix.smogalert.Fixtures.inBackground;
import static com.github.lorletix.smogalert.host.Launcher.await;
import static com.github.lorletix.smogalert.host.Launcher.deviceAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.lifecycle.LiveData;

import com.github.lorletix.smogalert.Fixtures;
import com.github.lorletix.smogalert.db.AirQualityLog;
import com.github.lorletix.smogalert.db.PollutionDetails;
import com.github.lorletix.smogalert.h.AppPreferencesProvider;
import com.github.lorletix.smogalert.h.CoverageCalculator;
import com.github.lorletix.smogalert.h.SensorsPresence;
import com.github.lorletix.smogalert.job.AirQualityCheckJobService;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirQualityFetcherTest {
    private Fixtures api;
    private AirQualityFetcher fetcher;

    @Before
    public void serve() throws Exception {
        // Nearest first: A, S (adds no sensor after A), B (covers PM10, PM2.5 and O3), C.
        api = new Fixtures()
                .station(1, 50.001, 20.0, 1, "NO2", 1, "CO", 0)
                .station(2, 50.002, 20.0, 5, "NO2", 5)
                .station(3, 50.003, 20.0, 3, "PM10", 3, "PM2.5", 2, "O3", 1, "NO2", 2)
                .station(4, 50.004, 20.0, 5, "PM10", 5);
        // The stations lie 0.001 to 0.004 degrees north of this point in id order, which fixes
        // their order by distance.
        deviceAt(app(), 50.0, 20.0);
        fetcher = Robolectric.buildService(AirQualityCheckJobService.class).create().get().airQualityFetcher;
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void savesTheWorstIndexAndTheNearestLevelsOfTheStationsReadUntilCovered() throws Exception {
        // fetch does network and database work, so it runs off the main thread through
        // inBackground.
        AirQualityLog log = inBackground(fetcher::fetch);
        // Worst of A's 1 and B's 3: S's 5 is left out because S adds no sensor, and C's 5 because
        // coverage is complete after B.
        assertEquals(3, log.getAirQualityIndex());
        // Levels merge nearest first, so a pollutant both A and B report keeps A's level and B
        // fills only those A lacks.
        assertEquals(new PollutionDetails(3, 2, 1, 1, -1, -1, 0), log.getAirQualityDetails());
        assertEquals(1L, log.getNearestStationId());
        // Expected coverage comes from the nearest station's sensors, 8 | 64 as RepositoryTest
        // stores station 1 with NO2 and CO, at the log's own time stamp.
        assertEquals(new CoverageCalculator().expectedSensors(new SensorsPresence(8 | 64),
                log.getTimeStamp()), log.getExpectedSensorCoverage());
        LiveData<AirQualityLog> saved = fetcher.observeLatest();
        // Room's LiveData only queries while observed, so an empty observer is attached before
        // waiting for the saved log.
        saved.observeForever(latest -> { });
        await(() -> log.equals(saved.getValue()));
        assertEquals(log, saved.getValue());
    }

    @Test
    public void savesNothingWithoutALocation() throws Exception {
        // Without fine location permission there is no location, so fetch saves nothing and
        // returns null.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(inBackground(fetcher::fetch));
    }

    @Test
    public void alarmsFromTheIndexOfTheSavedLevel() {
        AirQualityLog bad = new AirQualityLog(0L, 4, null, 0L, 0, 0L, 0, null, 128, null);
        AirQualityLog moderate = new AirQualityLog(0L, 2, null, 0L, 0, 0L, 0, null, 128, null);
        // At the default sensitivity even index 4 does not alarm.
        assertFalse(fetcher.isAlarming(bad));
        AppPreferencesProvider.newInstance(app()).setSensitivityLevel(1);
        // Level 1 alarms from index 4 only; level 3 already alarms from index 2.
        assertTrue(fetcher.isAlarming(bad));
        assertFalse(fetcher.isAlarming(moderate));
        AppPreferencesProvider.newInstance(app()).setSensitivityLevel(3);
        assertTrue(fetcher.isAlarming(moderate));
    }

    private static long midMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1; noon on the 15th keeps the time far from
        // any month boundary in any time zone.
        calendar.set(2026, month - 1, 15, 12, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void expectsOzoneFromAprilToSeptemberAndDustOutsideTheSummer() {
        CoverageCalculator calculator = new CoverageCalculator();
        SensorsPresence no2 = new SensorsPresence(8);
        // January adds 3 (PM10 and PM2.5, as RepositoryTest stores station 2) to the NO2 station,
        // April adds both 3 and ozone 4, July only ozone.
        assertEquals(new SensorsPresence(8 | 3), calculator.expectedSensors(no2, midMonth(1)));
        assertEquals(new SensorsPresence(8 | 3 | 4), calculator.expectedSensors(no2, midMonth(4)));
        assertEquals(new SensorsPresence(8 | 4), calculator.expectedSensors(no2, midMonth(7)));
        // A station that already has 2 gets no further dust sensor in January.
        assertEquals(new SensorsPresence(2 | 8), calculator.expectedSensors(new SensorsPresence(2 | 8), midMonth(1)));
    }

    @Test
    public void coverageIsCompleteOnceTheExpectedDustAndOzoneAreGained() {
        CoverageCalculator calculator = new CoverageCalculator();
        SensorsPresence expected = new SensorsPresence(1 | 2 | 4 | 8);
        // With 1 | 2 | 4 | 8 expected, 2 | 4 fails in April but passes in July, while 1 | 2,
        // lacking ozone, passes in January only.
        assertFalse(calculator.isCoverageComplete(new SensorsPresence(2 | 4), expected, midMonth(4)));
        assertTrue(calculator.isCoverageComplete(new SensorsPresence(2 | 4), expected, midMonth(7)));
        assertFalse(calculator.isCoverageComplete(new SensorsPresence(1 | 2), expected, midMonth(7)));
        assertTrue(calculator.isCoverageComplete(new SensorsPresence(1 | 2), expected, midMonth(1)));
    }
}
