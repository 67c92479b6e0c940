/*
 * Gson model with getters only. Every id is a boxed Integer, so an id absent from a row reads as
 * null rather than 0, and callers must check before unboxing.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the zone, district or taluka list (ZoneResponse). District and taluka names are
 * language-keyed JSON text, read with Utility.getJsonResult.
 */
public class Zone {

    @SerializedName("ZoneID")
    @Expose
    private Integer zoneID;
    @SerializedName("ZoneName")
    @Expose
    private String zoneName;
    /**
     * Gson fills this from key "DistrictID" and ignores the field's own name.
     */
    @SerializedName("DistrictID")
    @Expose
    private Integer disctrictID;
    @SerializedName("DistrictName")
    @Expose
    private String disctrictName;
    @SerializedName("TalukaID")
    @Expose
    private Integer talukaID;
    @SerializedName("TalukaName")
    @Expose
    private String talukaName;

    /**
     * Returns null when the row carries no ZoneID, as a district or taluka row may.
     */
    public Integer getZoneID() {
        return zoneID;
    }

    public String getZoneName() {
        return zoneName;
    }

    public Integer getDisctrictID() {
        return disctrictID;
    }

    public String getDisctrictName() {
        return disctrictName;
    }

    public Integer getTalukaID() {
        return talukaID;
    }

    public String getTalukaName() {
        return talukaName;
    }
}
