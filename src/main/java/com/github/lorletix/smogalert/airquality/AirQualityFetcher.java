/*
 * Turns the device location into one stored air quality log. The location picks stations from
 * Repository, nearest first, and CoverageCalculator sets which sensors are expected.
 * AirQualityService readings are then combined until that set is covered, and the result goes into
 * AirQualityLogDao. The screen observes the same DAO through observeLatest, so a saved log reaches
 * it without further calls. isAlarming compares a log with the sensitivity level in Preferences.
 */
package com.github.lorletix.smogalert.airquality;

import android.location.Location;

import androidx.lifecycle.LiveData;

import com.github.lorletix.smogalert.api.AirQualityService;
import com.github.lorletix.smogalert.db.AirQualityLog;
import com.github.lorletix.smogalert.db.AirQualityLogDao;
import com.github.lorletix.smogalert.db.PollutionDetails;
import com.github.lorletix.smogalert.db.Station;
import com.github.lorletix.smogalert.e.d.MeasurementModel;
import com.github.lorletix.smogalert.h.CoverageCalculator;
import com.github.lorletix.smogalert.h.MeasurementMapper;
import com.github.lorletix.smogalert.h.SensorsPresence;
import com.github.lorletix.smogalert.job.SensitivityLevel;
import com.github.lorletix.smogalert.location.LocationFetcher;
import com.github.lorletix.smogalert.utils.Preferences;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks the air quality near the device and keeps the result as an AirQualityLog.
 */
public final class AirQualityFetcher {
    private final AirQualityLogDao logDao;
    private final AirQualityService airQualityService;
    private final Repository repository;
    private final LocationFetcher locationFetcher;
    private final Preferences preferences;
    private final CoverageCalculator coverageCalculator;

    public AirQualityFetcher(AirQualityLogDao logDao, AirQualityService airQualityService,
                             Repository repository, LocationFetcher locationFetcher,
                             Preferences preferences, CoverageCalculator coverageCalculator) {
        this.logDao = logDao;
        this.airQualityService = airQualityService;
        this.repository = repository;
        this.locationFetcher = locationFetcher;
        this.preferences = preferences;
        this.coverageCalculator = coverageCalculator;
    }

    public final LiveData<AirQualityLog> observeLatest() {
        return logDao.observeLatest();
    }

    /**
     * Reads the indexes of the stations nearest first, skipping those that add no sensor, until
     * the sensors expected near the nearest station are covered. The worst index and, for each
     * pollutant, the level of the nearest station that has it are saved as one log, which is
     * returned. Returns null, saving nothing, without a location or without any reading.
     * Synchronous. Lengthy. Use only in the background.
     */
    public final AirQualityLog fetch() {
        Location location = locationFetcher.fetchLocation().getLocation();
        if (location == null) {
            return null;
        }
        // One timestamp serves the station update check, the coverage rules, each reading and the
        // saved log, so they all agree.
        long now = System.currentTimeMillis();
        List<Station> stations = repository.findNearestStations(location, now);
        if (stations.isEmpty()) {
            return null;
        }
        // Index 0 is the nearest because Repository sorts by distance; its id is recorded even
        // when its own reading fails.
        Station nearest = stations.get(0);
        SensorsPresence expectedCoverage = coverageCalculator.expectedSensors(
                new SensorsPresence(nearest.getSensorFlags()), now);

        SensorsPresence gainedCoverage = new SensorsPresence();
        AirQualityLog firstReading = null;
        int worstIndex = -1;
        PollutionDetails details = null;
        for (Station station : stations) {
            SensorsPresence sensors = new SensorsPresence(station.getSensorFlags());
            // No request is made for a station whose sensors hasAllSensors finds already among
            // those read, which bounds the number of calls.
            if (gainedCoverage.hasAllSensors(sensors)) {
                continue;
            }
            AirQualityLog reading = read(station, now);
            // A station that fails to read adds nothing to gainedCoverage, so farther stations
            // with the same sensors can still be read.
            if (reading == null) {
                continue;
            }
            if (firstReading == null) {
                firstReading = reading;
                details = reading.getAirQualityDetails();
            } else {
                details = details.merge(reading.getAirQualityDetails());
            }
            // worstIndex starts at -1 so the first reading always replaces it; readings of 2 then
            // 4 leave 4.
            worstIndex = Math.max(worstIndex, reading.getAirQualityIndex());
            gainedCoverage = gainedCoverage.withSensors(sensors);
            if (coverageCalculator.isCoverageComplete(gainedCoverage, expectedCoverage, now)) {
                break;
            }
        }
        // Reached when every station was skipped or failed to read.
        if (firstReading == null) {
            return null;
        }

        // The id of 0 lets the database pick one, and the returned copy carries that id so it
        // matches the stored row.
        long id = logDao.insert(new AirQualityLog(0L, worstIndex, details, nearest.getId(),
                firstReading.getErrorCode(), now, firstReading.getMetadata(), expectedCoverage));
        return new AirQualityLog(id, worstIndex, details, nearest.getId(),
                firstReading.getErrorCode(), now, firstReading.getMetadata(), expectedCoverage);
    }

    /**
     * One station's index, or null when the request fails.
     */
    private AirQualityLog read(Station station, long now) {
        try {
            // execute blocks on the network. body is null for an unsuccessful response, which is
            // treated like a failure.
            MeasurementModel model = airQualityService.getIndex(station.getId()).execute().body();
            return model == null ? null
                    : MeasurementMapper.companion.toEntity(model, station.getId(), now);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * True when the log's index reaches the saved sensitivity level. Level 0 never alerts.
     */
    public final boolean isAlarming(AirQualityLog log) {
        Intrinsics.checkParameterIsNotNull(log, "log");
        int level = preferences.getSensitivityLevel();
        // The level is read on every call, so a slider change applies to the next check without
        // rebuilding anything.
        return level != 0
                && log.getAirQualityIndex() >= new SensitivityLevel(level, false).toIndex();
    }
}
