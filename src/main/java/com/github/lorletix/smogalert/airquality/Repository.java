/*
 * Keeps a local copy of the station list and hands it out sorted by distance. findNearestStations
 * first checks the latest StationsUpdateLog and, when needed, runs updateStations, which merges
 * the API's station list into the database. The sort then runs on whatever the database holds, so
 * callers still get the old list when an update fails. Every network call goes through fetch,
 * which turns any failure into an IOException.
 */
package com.github.lorletix.smogalert.airquality;

import android.location.Location;

import com.github.lorletix.smogalert.api.SensorsService;
import com.github.lorletix.smogalert.api.StationsService;
import com.github.lorletix.smogalert.db.Station;
import com.github.lorletix.smogalert.db.StationDao;
import com.github.lorletix.smogalert.db.StationsUpdateLog;
import com.github.lorletix.smogalert.db.StationsUpdateLogDao;
import com.github.lorletix.smogalert.e.d.StationModel;
import com.github.lorletix.smogalert.h.SensorFlagsRegistry;
import com.github.lorletix.smogalert.h.StationMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The stations, kept in the database and updated from the API once a week.
 * Synchronous. Use only in the background.
 */
public final class Repository {
    /**
     * The station list is fetched again when the last successful update is older than this.
     */
    private static final long UPDATE_INTERVAL = TimeUnit.DAYS.toMillis(7);

    /**
     * A known station missing from this many updates in a row, plus one, is deleted.
     */
    private static final int MAX_ABSENCE_COUNT = 3;

    private final StationDao stationDao;
    private final StationsService stationsService;
    private final SensorsService sensorsService;
    private final StationsUpdateLogDao updateLogDao;

    public Repository(StationDao stationDao, StationsService stationsService,
                      SensorsService sensorsService, StationsUpdateLogDao updateLogDao) {
        this.stationDao = stationDao;
        this.stationsService = stationsService;
        this.sensorsService = sensorsService;
        this.updateLogDao = updateLogDao;
    }

    /**
     * All stations, nearest to the location first. The list is updated first when its last
     * update is missing, failed or older than a week.
     */
    public final List<Station> findNearestStations(final Location location, long now) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        StationsUpdateLog lastUpdate = updateLogDao.getLatest();
        // Status 0 is a success, so a failed last update forces a new attempt on every call. With
        // a success at day 0, a call on day 8 updates, while a call exactly 7 days later does not,
        // because the test is strict.
        if (lastUpdate == null || lastUpdate.getStatus() != 0
                || now - lastUpdate.getTimeStamp() > UPDATE_INTERVAL) {
            updateStations(now);
        }

        // The stations are sorted on a new list, so the DAO's result is never changed.
        // Collections.sort is stable, so stations at equal distance keep the DAO's order.
        List<Station> stations = new ArrayList<Station>(stationDao.getAll());
        Collections.sort(stations, new Comparator<Station>() {
            @Override
            public int compare(Station first, Station second) {
                return Float.compare(distanceTo(location, first), distanceTo(location, second));
            }
        });
        return stations;
    }

    /**
     * Returns the distance in metres, computed by Location.distanceBetween into the one-element
     * array. It runs once for each of the two stations in every comparison.
     */
    private static float distanceTo(Location location, Station station) {
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                station.getLatitude(), station.getLongitude(), results);
        return results[0];
    }

    /**
     * Writes nothing but a failed update log (status 1) when any request fails, so the stations
     * already known are kept as they were.
     */
    private void updateStations(long now) {
        int status = 0;
        try {
            List<StationModel> models = fetch(stationsService.getStations());
            // Stations still left in this map after the loop below were not in the API's list.
            Map<Long, Station> known = new HashMap<Long, Station>();
            for (Station station : stationDao.getAll()) {
                known.put(station.getId(), station);
            }

            List<Station> added = new ArrayList<Station>();
            List<Station> updated = new ArrayList<Station>();
            List<Station> removed = new ArrayList<Station>();
            for (StationModel model : models) {
                Station station = StationMapper.companion.toEntity(model);
                // Entries the mapper rejects are skipped, so a known station whose entry maps to
                // null is counted as absent.
                if (station == null) {
                    continue;
                }
                Station old = known.remove(station.getId());
                if (old == null) {
                    // Only a new station costs a sensors request, and any failing request aborts
                    // the whole update before anything is written.
                    int flags = SensorFlagsRegistry.companion.combineFlags(
                            fetch(sensorsService.getSensors(station.getId())));
                    added.add(station.withSensorFlags(flags));
                } else {
                    // The mapper gives an absence count of 0, so a listed station starts over.
                    updated.add(station.withSensorFlags(old.getSensorFlags()));
                }
            }
            for (Station absent : known.values()) {
                // Example: a station absent from four updates in a row gets counts 1, 2 and 3, and
                // is kept each time; it is deleted at 4.
                Station counted = absent.incrementAbsenceCount();
                if (counted.getAbsenceCount() > MAX_ABSENCE_COUNT) {
                    removed.add(counted);
                } else {
                    updated.add(counted);
                }
            }

            // All writes wait until every request has succeeded, so an IOException above leaves
            // the stations table untouched.
            stationDao.insertAll(added);
            stationDao.updateAll(updated);
            stationDao.deleteAll(removed);
        } catch (IOException e) {
            status = 1;
        }
        // The log is written on success and failure alike, and findNearestStations reads this row
        // next time to decide whether to update.
        updateLogDao.insert(new StationsUpdateLog(0, status, now));
    }

    /**
     * The body of a successful response; an error status or an empty body throws.
     */
    private static <T> T fetch(Call<T> call) throws IOException {
        // execute blocks and can itself throw IOException for a network error, which passes
        // straight to the caller.
        Response<T> response = call.execute();
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code() + " for " + call.request().url());
        }
        return body;
    }
}
