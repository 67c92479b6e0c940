/*
 * Room access to the Crop table. insert adds a whole list and replaces any row whose primary key
 * matches an incoming crop; getAll reads every row and deleteCrop empties the table.
 */
package com.dranovan.soiltest.ui.kisanapp.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dranovan.soiltest.ui.kisanapp.tables.Crop;

import java.util.List;

@Dao
public interface CropDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Crop> crops);

    @Query("SELECT * FROM Crop")
    List<Crop> getAll();

    @Query("DELETE FROM Crop")
    void deleteCrop();
}
