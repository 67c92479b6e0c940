/*
 * Declares farmer storage operations: single and batch inserts, a one-record fetch, a row count,
 * and an update by id.
 */
package com.dranovan.soiltest.ui.soilapp.interfaces;

import com.dranovan.soiltest.ui.soilapp.tables.Farmer;

import java.util.List;

public interface FarmerDao {
    void insert(Farmer user);

    Farmer getFarmerInfo();

    void insertAllCustomers(List<Farmer> customerList);

    int getRowCount();

    int updateFarmerInfo(int id, String farm);
}
