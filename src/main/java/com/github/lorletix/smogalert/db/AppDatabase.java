/*
 * Room database holding three tables, each with its own DAO: air quality logs, stations and
 * station update logs.
 */
package com.github.lorletix.smogalert.db;

import androidx.room.RoomDatabase;

/**
 * The app's database. Room.databaseBuilder instantiates AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {

  public abstract AirQualityLogDao airQualityLogDao();

  public abstract StationDao stationDao();

  public abstract StationsUpdateLogDao stationsUpdateLogDao();
}
