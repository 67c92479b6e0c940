/*
 * Room access to the stored user. getUserDetails returns one row, or null when the table is empty.
 * updateProfile rewrites only the Profile column of rows with the given FarmerID and changes
 * nothing if none match.
 */
package com.dranovan.soiltest.ui.kisanapp.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dranovan.soiltest.ui.kisanapp.tables.User;

@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);

    @Query("SELECT * FROM User LIMIT 1")
    User getUserDetails();

    @Query("UPDATE User SET Profile = :profile WHERE FarmerID = :farmerID")
    void updateProfile(String profile, int farmerID);

    @Query("DELETE FROM User")
    void deleteUser();
}
