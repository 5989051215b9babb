/*
 * Exercises Repository built by hand from the app's own network and database modules, so it reads
 * the fixture over Retrofit and stores into the Room database. findNearestStations returns the
 * stored stations sorted by distance, refreshes them from the server when the last update is over
 * a week old, and logs each attempt with its status and time. Each test passes the current time as
 * now, which lets it step across the week without a clock.
 */
package com.github.lorletix.smogalert.airquality;

import static com.github.lorletix.smogalert.Fixtures.app;
import static com.github.lorletix.smogalert.Fixtures.inBackground;
import static com.github.lorletix.smogalert.host.Launcher.location;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.github.lorletix.smogalert.Fixtures;
import com.github.lorletix.smogalert.db.AppDatabase;
import com.github.lorletix.smogalert.db.Station;
import com.github.lorletix.smogalert.db.StationsUpdateLog;
import com.github.lorletix.smogalert.di.DatabaseModule;
import com.github.lorletix.smogalert.di.NetworkModule;
import com.github.lorletix.smogalert.g.RepositoryFactory;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    /**
     * In milliseconds, the unit of the now argument.
     */
    private static final long WEEK = 7 * 24 * 3600_000L;

    private Fixtures api;
    private AppDatabase db;
    private Repository repository;

    @Before
    public void serve() throws Exception {
        api = new Fixtures()
                .station(1, 50.10, 19.90, 1, "NO2", 1, "CO", 0)
                .station(2, 50.00, 20.00, 2, "PM10", 2, "PM2.5", 1)
                .station(3, 50.05, 19.95, 0, "O3", 0);
        NetworkModule network = new NetworkModule();
        Retrofit retrofit = network.provideRetrofit();
        db = new DatabaseModule().provideDatabase(app());
        repository = RepositoryFactory.newInstance(db.stationDao(),
                network.provideStationsService(retrofit), network.provideSensorsService(retrofit),
                db.stationsUpdateLogDao());
    }

    @After
    public void stop() {
        api.stop();
    }

    private List<Station> nearest(long now) throws Exception {
        // This point is 0.01 degrees from station 3, 0.04 from station 2 and 0.06 from station 1
        // on each axis, which fixes the order 3, 2, 1.
        return inBackground(() -> repository.findNearestStations(location(50.04, 19.96, 0), now));
    }

    private StationsUpdateLog lastUpdate() throws Exception {
        return inBackground(() -> db.stationsUpdateLogDao().getLatest());
    }

    @Test
    public void loadsTheStationsWithTheirSensorsNearestFirst() throws Exception {
        // Station holds id, sensors, latitude, longitude and absence count; the sensors combine
        // what each station serves, 4 for O3 and 3 for PM10 with PM2.5.
        assertEquals(asList(new Station(3, 4, 50.05, 19.95, 0), new Station(2, 3, 50.00, 20.00, 0),
                new Station(1, 8 | 64, 50.10, 19.90, 0)), nearest(1000L));
        // A successful update logs status 0 at the given now.
        assertEquals(0, lastUpdate().getStatus());
        assertEquals(1000L, lastUpdate().getTimeStamp());
    }

    @Test
    public void asksAgainOnlyAfterAWeek() throws Exception {
        nearest(1000L);
        // From here on the server is down, so every update attempt fails.
        api.stop();
        // Exactly one week later is not yet due: no request, no new log, and the stored stations
        // come back.
        assertEquals(3, nearest(1000L + WEEK).size());
        assertEquals(1000L, lastUpdate().getTimeStamp());

        // One millisecond more is due; the request fails, status 1 is logged and the stored list
        // is still returned.
        assertEquals(3, nearest(1001L + WEEK).size());
        assertEquals(1, lastUpdate().getStatus());
        // After a failed update the next call asks again at once, and its time becomes the latest
        // log's.
        assertEquals(3, nearest(1002L + WEEK).size());
        assertEquals(1002L + WEEK, lastUpdate().getTimeStamp());
    }

    @Test
    public void countsAStationAbsentFromTheListThenDropsIt() throws Exception {
        nearest(0L);
        api.unlist(2);
        // Updates two weeks apart are always due; each one without station 2 adds one to its
        // absence count while still returning it second.
        for (int update = 1; update <= 3; update++) {
            List<Station> stations = nearest(update * 2 * WEEK);
            assertEquals(new Station(2, 3, 50.00, 20.00, update), stations.get(1));
        }
        // Serving station 3 with other sensors leaves its stored sensors at 4, as the expected
        // list shows.
        api.station(3, 50.05, 19.95, 0, "PM10", 0);
        // The fourth update without station 2 removes it.
        List<Station> stations = nearest(8 * WEEK);
        assertEquals(asList(new Station(3, 4, 50.05, 19.95, 0), new Station(1, 72, 50.10, 19.90, 0)),
                stations);
    }
}
