/*
 * Lazily builds one Room database named "SoilTest" and hands out the same instance every time. It
 * uses the application context so the singleton does not hold on to an activity.
 */
package com.dranovan.soiltest.ui.soilapp.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one AppDatabase of the soil-test part.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "SoilTest").build();
    }

    /**
     * Synchronized so two first callers cannot build two databases; the context passed on any
     * later call is ignored.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
