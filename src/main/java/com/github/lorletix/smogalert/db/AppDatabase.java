package com.github.lorletix.smogalert.db;

import androidx.room.RoomDatabase;

/**
 * The app's database. Room.databaseBuilder instantiates AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {

  public abstract AirQualityLogDao firstDao();

  public abstract StationDao secondDao();

  public abstract StationsUpdateLogDao thirdDao();
}
