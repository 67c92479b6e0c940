/*
 * Declares the database as two abstract accessors, one for the farmer data-access object and one
 * for the soil one.
 */
package com.dranovan.soiltest.ui.soilapp.db;

import androidx.room.RoomDatabase;

import com.dranovan.soiltest.ui.soilapp.interfaces.FarmerDao;
import com.dranovan.soiltest.ui.soilapp.interfaces.SoilDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract FarmerDao farmerDao();
    public abstract SoilDao soilDao();
}
