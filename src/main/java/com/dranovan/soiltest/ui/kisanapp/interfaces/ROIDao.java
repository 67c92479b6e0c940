package com.dranovan.soiltest.ui.kisanapp.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dranovan.soiltest.ui.kisanapp.tables.ROI;

import java.util.List;

/**
 * The three sums add up the cost rows 1-13 of one column; rows 14 and 15 (price, yield) are left out.
 */
@Dao
public interface ROIDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ROI> roiList);

    @Query("SELECT * FROM ROI ORDER BY id")
    List<ROI> getROI();

    @Query("SELECT SUM(NoProtectiveFarming) FROM ROI WHERE id BETWEEN 1 AND 13")
    int getSumofNO();

    @Query("SELECT SUM(GenralProtectiveFarming) FROM ROI WHERE id BETWEEN 1 AND 13")
    int getGen();

    @Query("SELECT SUM(DranovanProtectiveFarming) FROM ROI WHERE id BETWEEN 1 AND 13")
    int getDranovan();
}
