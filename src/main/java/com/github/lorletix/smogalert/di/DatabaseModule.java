/*
 * Creates the Room database and hands out its three DAOs. Each DAO method only delegates to the
 * database passed in, which the component builds once and shares.
 */
package com.github.lorletix.smogalert.di;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.github.lorletix.smogalert.db.AppDatabase;
import com.github.lorletix.smogalert.db.AirQualityLogDao;
import com.github.lorletix.smogalert.db.StationDao;
import com.github.lorletix.smogalert.db.StationsUpdateLogDao;
import com.github.lorletix.smogalert.db.TriggerCreatingCallback;

public class DatabaseModule {
    public final AppDatabase provideDatabase(Application app) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(app, AppDatabase.class, "database");
        // When the stored schema version has no migration path, Room drops and recreates the
        // tables. The stored data is lost rather than the open failing.
        builder.fallbackToDestructiveMigration();
        builder.addCallback(TriggerCreatingCallback.instance);
        return builder.build();
    }

    public final AirQualityLogDao provideAirQualityLogDao(AppDatabase db) {
        return db.airQualityLogDao();
    }

    public final StationDao provideStationDao(AppDatabase db) {
        return db.stationDao();
    }

    public final StationsUpdateLogDao provideStationsUpdateLogDao(AppDatabase db) {
        return db.stationsUpdateLogDao();
    }
}
