/*
 * Holds a Gson-bound reply with a numeric "SUCCESS" value and three lists, "Zones", "Districts"
 * and "Talukas", all decoded into the same Zone element type. A key missing from the JSON leaves
 * its list null rather than empty.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZoneResponse {


    @SerializedName("SUCCESS")
    @Expose
    private Integer success;

    @SerializedName("Districts")
    @Expose
    private List<Zone> districts;

    @SerializedName("Talukas")
    @Expose
    private List<Zone> talukas;


    @SerializedName("Zones")
    @Expose
    private List<Zone> zones;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    /**
     * Returns the list Gson built rather than a copy, so check it for null before iterating.
     */
    public List<Zone> getZones() {
        return zones;
    }

    public void setZones(List<Zone> zones) {
        this.zones = zones;
    }

    public List<Zone> getDistricts() {
        return districts;
    }

    public void setDistricts(List<Zone> districts) {
        this.districts = districts;
    }

    public List<Zone> getTalukas() {
        return talukas;
    }

    public void setTalukas(List<Zone> talukas) {
        this.talukas = talukas;
    }
}
