package com.dranovan.soiltest.ui.kisanapp.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the ROI calculator: ids 1-13 are costs, 14 the price and 15 the yield, each with its
 * value without protective farming, with general mulch and with Dranovan mulch.
 */
@Entity
public class ROI {

    @PrimaryKey
    private int id;
    private String title;
    private String NoProtectiveFarming;
    private String GenralProtectiveFarming;
    private String DranovanProtectiveFarming;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoProtectiveFarming() {
        return NoProtectiveFarming;
    }

    public void setNoProtectiveFarming(String noProtectiveFarming) {
        NoProtectiveFarming = noProtectiveFarming;
    }

    public String getGenralProtectiveFarming() {
        return GenralProtectiveFarming;
    }

    public void setGenralProtectiveFarming(String genralProtectiveFarming) {
        GenralProtectiveFarming = genralProtectiveFarming;
    }

    public String getDranovanProtectiveFarming() {
        return DranovanProtectiveFarming;
    }

    public void setDranovanProtectiveFarming(String dranovanProtectiveFarming) {
        DranovanProtectiveFarming = dranovanProtectiveFarming;
    }
}
