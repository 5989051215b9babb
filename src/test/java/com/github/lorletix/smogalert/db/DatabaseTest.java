/*
 * Works the Room database from DatabaseModule directly through its DAOs and converters. The log
 * DAO keeps only the three newest logs and feeds the newest to observeLatest; the station DAO
 * inserts, updates and deletes by id, and the update-log table keeps only its newest row. The
 * converter tests pin how PollutionDetails packs its seven levels into one int and how merge fills
 * the gaps of one set of levels from another.
 */
package com.github.lorletix.smogalert.db;

import static com.github.lorletix.smogalert.Fixtures.app;
import static com.github.lorletix.smogalert.Fixtures.inBackground;
import static com.github.lorletix.smogalert.host.Launcher.await;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.github.lorletix.smogalert.di.DatabaseModule;
import com.github.lorletix.smogalert.h.SensorsPresence;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own database object.
     */
    private final AppDatabase db = new DatabaseModule().provideDatabase(app());

    private static AirQualityLog log(int index, long time) {
        // Id 0 lets the database assign one; withId rebuilds the expected log with the id it
        // returned.
        return new AirQualityLog(0L, index, new PollutionDetails(index, -1, 2, -1, 0, -1, 5), 7L, 5,
                time, 0, new SensorsPresence(5));
    }

    private static AirQualityLog withId(AirQualityLog log, long id) {
        return new AirQualityLog(id, log.getAirQualityIndex(), log.getAirQualityDetails(),
                log.getNearestStationId(), log.getErrorCode(), log.getTimeStamp(), log.getMetadata(),
                log.getExpectedSensorCoverage());
    }

    @Test
    public void keepsTheThreeNewestLogsAndDeliversTheNewest() throws Exception {
        final AirQualityLogDao dao = db.airQualityLogDao();
        final List<AirQualityLog> seen = new ArrayList<>();
        dao.observeLatest().observeForever(seen::add);
        await(() -> seen.size() == 1);
        // With the table empty, observeLatest first delivers null.
        assertNull(seen.get(0));

        long firstId = inBackground(() -> dao.insert(log(1, 100L)));
        assertEquals(withId(log(1, 100L), firstId), inBackground(dao::getLatest));
        // Four logs in all, one more than is kept.
        for (int i = 2; i <= 4; i++) {
            final int index = i;
            inBackground(() -> dao.insert(log(index, 100L * index)));
        }

        List<AirQualityLog> recent = inBackground(() -> dao.getRecent(10));
        // getRecent asks for up to 10 but only three remain, newest first; ids follow insertion
        // order, so the log with firstId is the one pruned.
        assertEquals(asList(withId(log(4, 400L), firstId + 3), withId(log(3, 300L), firstId + 2),
                withId(log(2, 200L), firstId + 1)), recent);
        // The observer may see intermediate logs first, so the test waits for the one with index
        // 4.
        await(() -> seen.get(seen.size() - 1) != null && seen.get(seen.size() - 1).getAirQualityIndex() == 4);
        assertEquals(recent.get(0), seen.get(seen.size() - 1));
    }

    @Test
    public void storesStationsAndOnlyTheNewestUpdateLog() throws Exception {
        final StationDao stations = db.stationDao();
        final Station station = new Station(11L, 5, 50.06, 19.94, 0);
        inBackground(() -> {
            stations.insertAll(asList(station, new Station(12L, 1, 50.0, 19.9, 0)));
            stations.updateStation(station.incrementAbsenceCount());
            // Deletion matches on the id alone: every other field here differs from the stored
            // station 12.
            stations.deleteAll(asList(new Station(12L, 0, 0, 0, 0)));
            return null;
        });
        // Repeated calls of incrementAbsenceCount all compare equal, so it leaves station
        // unchanged and returns the incremented copy.
        assertEquals(asList(station.incrementAbsenceCount()), inBackground(stations::getAll));
        assertEquals(station.incrementAbsenceCount(), inBackground(() -> stations.findById(11L)));
        assertNull(inBackground(() -> stations.findById(12L)));

        final StationsUpdateLogDao updates = db.stationsUpdateLogDao();
        inBackground(() -> {
            updates.insert(new StationsUpdateLog(0L, 1, 10L));
            updates.insert(new StationsUpdateLog(0L, 0, 20L));
            return null;
        });
        StationsUpdateLog latest = inBackground(updates::getLatest);
        // The id is read back because the database assigned it; status and time are those of the
        // second insert.
        assertEquals(new StationsUpdateLog(latest.getId(), 0, 20L), latest);
        assertEquals(1, (int) inBackground(() -> {
            // Counting rows with raw SQL shows the first update log was removed, not merely passed
            // over by getLatest.
            android.database.Cursor cursor = db.query("SELECT * FROM stations_update_logs", null);
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        }));
    }

    @Test
    public void packsEachPollutionLevelSoTheConvertersReadItBack() {
        DbTypeConverters converters = new DbTypeConverters();
        PollutionDetails details = new PollutionDetails(5, -1, 0, 3, -1, 1, 4);
        assertEquals(details, converters.toPollutionDetails(converters.pollutionDetailsToInt(details)));
        // Each level is stored as level + 1 in its own three bits, so a missing level (-1) becomes
        // 0 and all-missing details pack to 0.
        assertEquals(0, new PollutionDetails(-1, -1, -1, -1, -1, -1, -1).toInt());
        // Worked example: first level 5 becomes 6 in bits 0 to 2, second level 0 becomes 1 in bits
        // 3 to 5, giving 6 | 1 << 3 = 14.
        assertEquals(6 | 1 << 3, new PollutionDetails(5, 0, -1, -1, -1, -1, -1).toInt());
        assertEquals(new SensorsPresence(99),
                converters.toSensorsPresence(converters.sensorsPresenceToInt(new SensorsPresence(99))));
    }

    @Test
    public void mergeTakesOnlyTheMissingLevelsFromTheOther() {
        // merge keeps every level this object has and takes only its -1 levels from the argument;
        // a level missing in both stays -1.
        assertEquals(new PollutionDetails(2, 4, 1, 0, -1, 3, -1),
                new PollutionDetails(2, -1, 1, -1, -1, 3, -1)
                        .merge(new PollutionDetails(5, 4, 5, 0, -1, 5, -1)));
    }
}
