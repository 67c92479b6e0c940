/*
 * Holds a JSON reply bound by Gson: the "PerKG" key goes into a PerKG object, and fourteen further
 * keys, from "LandPreparation" through "Yield", each go into a separate LandPreparation object.
 * Accessors pass those nested objects back and forth by reference with no checks. Any key absent
 * from the JSON leaves its field null, so callers should test each getter's result before use.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ROIResponse {

    /**
     * This is the only entry not typed LandPreparation, so it is the one key whose JSON object may
     * differ in shape from the rest.
     */
    @SerializedName("PerKG")
    @Expose
    private PerKG perKG;

    /**
     * This type is reused for every cost entry and for Yield, so adding or removing a field in
     * LandPreparation changes how all fourteen keys are parsed at once.
     */
    @SerializedName("LandPreparation")
    @Expose
    private LandPreparation landPreparation;
    @SerializedName("LabourCostForMulchLaying")
    @Expose
    private LandPreparation labourCostForMulchLaying;
    @SerializedName("LabourCostForHolePunching")
    @Expose
    private LandPreparation labourCostForHolePunching;
    @SerializedName("MulchFilmCost")
    @Expose
    private LandPreparation mulchFilmCost;
    @SerializedName("Seedling")
    @Expose
    private LandPreparation seedling;
    @SerializedName("Sowing")
    @Expose
    private LandPreparation sowing;
    @SerializedName("Harvesting")
    @Expose
    private LandPreparation harvesting;
    @SerializedName("FertilizerCost")
    @Expose
    private LandPreparation fertilizerCost;
    @SerializedName("WeedingCost")
    @Expose
    private LandPreparation weedingCost;
    @SerializedName("FungicideCost")
    @Expose
    private LandPreparation fungicideCost;
    @SerializedName("InsecticideCost")
    @Expose
    private LandPreparation insecticideCost;
    @SerializedName("HerbicideCost")
    @Expose
    private LandPreparation herbicideCost;
    /**
     * The key is matched exactly as spelled here. Gson by default ignores JSON keys it has no
     * field for, so a reply that spells this key differently leaves the field null without any
     * error.
     */
    @SerializedName("LabouCostForSpraying")
    @Expose
    private LandPreparation labouCostForSpraying;
    /**
     * Yield shares the LandPreparation type with the cost entries, so its type alone does not set
     * it apart from them; only its accessor does.
     */
    @SerializedName("Yield")
    @Expose
    private LandPreparation yield;

    /**
     * Getters return the live nested object, so changing a value on it changes what this response
     * holds. Setters replace the entry and accept null.
     */
    public PerKG getPerKG() {
        return perKG;
    }

    public void setPerKG(PerKG perKG) {
        this.perKG = perKG;
    }

    public LandPreparation getLandPreparation() {
        return landPreparation;
    }

    public void setLandPreparation(LandPreparation landPreparation) {
        this.landPreparation = landPreparation;
    }

    public LandPreparation getLabourCostForMulchLaying() {
        return labourCostForMulchLaying;
    }

    public void setLabourCostForMulchLaying(LandPreparation labourCostForMulchLaying) {
        this.labourCostForMulchLaying = labourCostForMulchLaying;
    }

    public LandPreparation getLabourCostForHolePunching() {
        return labourCostForHolePunching;
    }

    public void setLabourCostForHolePunching(LandPreparation labourCostForHolePunching) {
        this.labourCostForHolePunching = labourCostForHolePunching;
    }

    public LandPreparation getMulchFilmCost() {
        return mulchFilmCost;
    }

    public void setMulchFilmCost(LandPreparation mulchFilmCost) {
        this.mulchFilmCost = mulchFilmCost;
    }

    public LandPreparation getSeedling() {
        return seedling;
    }

    public void setSeedling(LandPreparation seedling) {
        this.seedling = seedling;
    }

    public LandPreparation getSowing() {
        return sowing;
    }

    public void setSowing(LandPreparation sowing) {
        this.sowing = sowing;
    }

    public LandPreparation getHarvesting() {
        return harvesting;
    }

    public void setHarvesting(LandPreparation harvesting) {
        this.harvesting = harvesting;
    }

    public LandPreparation getFertilizerCost() {
        return fertilizerCost;
    }

    public void setFertilizerCost(LandPreparation fertilizerCost) {
        this.fertilizerCost = fertilizerCost;
    }

    public LandPreparation getWeedingCost() {
        return weedingCost;
    }

    public void setWeedingCost(LandPreparation weedingCost) {
        this.weedingCost = weedingCost;
    }

    public LandPreparation getFungicideCost() {
        return fungicideCost;
    }

    public void setFungicideCost(LandPreparation fungicideCost) {
        this.fungicideCost = fungicideCost;
    }

    public LandPreparation getInsecticideCost() {
        return insecticideCost;
    }

    public void setInsecticideCost(LandPreparation insecticideCost) {
        this.insecticideCost = insecticideCost;
    }

    public LandPreparation getHerbicideCost() {
        return herbicideCost;
    }

    public void setHerbicideCost(LandPreparation herbicideCost) {
        this.herbicideCost = herbicideCost;
    }

    public LandPreparation getLabouCostForSpraying() {
        return labouCostForSpraying;
    }

    public void setLabouCostForSpraying(LandPreparation labouCostForSpraying) {
        this.labouCostForSpraying = labouCostForSpraying;
    }

    public LandPreparation getYield() {
        return yield;
    }

    public void setYield(LandPreparation yield) {
        this.yield = yield;
    }
}
