/*
 * Declares soil record operations: inserting one SoilDataTable, a row count, a lookup taking an
 * int, and a full list.
 */
package com.dranovan.soiltest.ui.soilapp.interfaces;

import com.dranovan.soiltest.ui.soilapp.tables.SoilDataTable;

import java.util.List;

public interface SoilDao {
    void insertSoilJson(SoilDataTable soilDataTable);

    int getRowCount();

    SoilDataTable getSoilJson(int id);

    List<SoilDataTable> getSoilData();
}
