/*
 * Gson model of one demo farm, with each field bound to the JSON key named in its @SerializedName.
 * Keys missing from the JSON leave their fields null.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DemoFarm {

    @SerializedName("DemoFarmID")
    @Expose
    private Integer demoFarmID;
    @SerializedName("DemoFarmName")
    @Expose
    private String demoFarmName;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Thumbnail")
    @Expose
    private String thumbnail;
    /**
     * Crop resolves to this models package, since tables.Crop is not imported; it is the item type
     * of the nested "crops" array.
     */
    @SerializedName("crops")
    @Expose
    private List<Crop> crops = null;

    /**
     * Integer rather than int, so an absent DemoFarmID gives null instead of 0.
     */
    public Integer getDemoFarmID() {
        return demoFarmID;
    }

    public String getDemoFarmName() {
        return demoFarmName;
    }

    public String getAddress() {
        return address;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<Crop> getCrops() {
        return crops;
    }
}
