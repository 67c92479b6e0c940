package com.dranovan.soiltest.ui.kisanapp.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dranovan.soiltest.ui.kisanapp.interfaces.CropDao;
import com.dranovan.soiltest.ui.kisanapp.interfaces.ROIDao;
import com.dranovan.soiltest.ui.kisanapp.interfaces.UserDao;
import com.dranovan.soiltest.ui.kisanapp.tables.Crop;
import com.dranovan.soiltest.ui.kisanapp.tables.ROI;
import com.dranovan.soiltest.ui.kisanapp.tables.User;

/**
 * The farmer part's local database: the signed-in user, the picked crops and the ROI rows.
 */
@Database(entities = {User.class, Crop.class, ROI.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao userDao();

    public abstract CropDao cropDao();

    public abstract ROIDao roiDao();
}
