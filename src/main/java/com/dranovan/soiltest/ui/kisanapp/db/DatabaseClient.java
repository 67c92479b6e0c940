/*
 * Creates one Room database named "KisanApp" on the first getInstance call and returns the same
 * wrapper on every later call.
 */
package com.dranovan.soiltest.ui.kisanapp.db;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one farmer-part database of the process.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "KisanApp").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is kept, so the singleton does not hold an Activity
            // alive.
            mInstance = new DatabaseClient(context.getApplicationContext());
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
