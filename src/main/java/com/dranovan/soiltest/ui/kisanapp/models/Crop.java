/*
 * Describes one crop as sent in JSON, mapped field by field by Gson through @SerializedName and
 * read back through getters and setters. The same class is used as a list inside CropCategory, as
 * the single CropInfo in CropResponse and as a list in FranchiseDetailResponse, so changing a key
 * here affects all three payloads. It also carries a selection flag that no key fills. Two fields
 * can each be reached through two spellings of getter and setter.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Crop {

    @SerializedName("CropID")
    @Expose
    private Integer cropID;
    @SerializedName("CropCategoryID")
    @Expose
    private Integer cropCategoryID;
    @SerializedName("UnitMeasurementID")
    @Expose
    private Integer unitMeasurementID;
    @SerializedName("Images")
    @Expose
    private String images;
    @SerializedName("Measurement")
    @Expose
    private String measurement;
    @SerializedName("Title")
    @Expose
    private String title;

    /**
     * The key ROIImage maps to rOIImage. getrOIImage/setrOIImage and getROIImage/setROIImage all
     * touch this one field, so a value set through one spelling is returned by the other.
     */
    @SerializedName("ROIImage")
    @Expose
    private String rOIImage;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Duration")
    @Expose
    private String duration;
    /**
     * As with ROIImage, getpHValueOFSoil and getPHValueOFSoil both read this field. Gson reads
     * fields directly rather than accessors, so the duplicate accessors have no effect on parsing.
     */
    @SerializedName("PHValueOFSoil")
    @Expose
    private String pHValueOFSoil;
    /**
     * The key string is matched exactly as written, so it must stay identical to the payload's key
     * even if the Java field is renamed.
     */
    @SerializedName("Temprature")
    @Expose
    private String temprature;
    @SerializedName("SuitableRainfall")
    @Expose
    private String suitableRainfall;
    @SerializedName("Soil")
    @Expose
    private String soil;
    @SerializedName("PlantingSeason")
    @Expose
    private String plantingSeason;
    @SerializedName("LandPreparation")
    @Expose
    private String landPreparation;
    /**
     * The ROI text and the ROIImage value come from separate keys into separate fields, and no
     * method here links or parses them.
     */
    @SerializedName("ROI")
    @Expose
    private String roi;



    /**
     * IsActive, CreatedBy and LastModifiedBy are Integer wrappers, so a missing key leaves null,
     * and unboxing that value throws NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Integer isActive;
    @SerializedName("Thumbnail")
    @Expose
    private String thumbnail;
    /**
     * Timestamps stay as the raw strings from the payload. Nothing here parses them into dates, so
     * any formatting or comparison is up to the caller.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("CreatedBy")
    @Expose
    private Integer createdBy;
    @SerializedName("LastModifiedOn")
    @Expose
    private String lastModifiedOn;
    @SerializedName("LastModifiedBy")
    @Expose
    private Integer lastModifiedBy;

    /**
     * This field has no annotations. A Gson built with excludeFieldsWithoutExposeAnnotation never
     * reads or writes it; any other Gson would match only a key literally named isSelected. As a
     * Boolean wrapper it starts as null, so a check such as if (crop.getSelected()) throws
     * NullPointerException until setSelected has been called.
     */
    private Boolean isSelected;

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getpHValueOFSoil() {
        return pHValueOFSoil;
    }

    public void setpHValueOFSoil(String pHValueOFSoil) {
        this.pHValueOFSoil = pHValueOFSoil;
    }

    public String getrOIImage() {
        return rOIImage;
    }

    public void setrOIImage(String rOIImage) {
        this.rOIImage = rOIImage;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public Integer getCropID() {
        return cropID;
    }

    public void setCropID(Integer cropID) {
        this.cropID = cropID;
    }

    public Integer getCropCategoryID() {
        return cropCategoryID;
    }

    public void setCropCategoryID(Integer cropCategoryID) {
        this.cropCategoryID = cropCategoryID;
    }

    public Integer getUnitMeasurementID() {
        return unitMeasurementID;
    }

    public void setUnitMeasurementID(Integer unitMeasurementID) {
        this.unitMeasurementID = unitMeasurementID;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPHValueOFSoil() {
        return pHValueOFSoil;
    }

    public void setPHValueOFSoil(String pHValueOFSoil) {
        this.pHValueOFSoil = pHValueOFSoil;
    }

    public String getTemprature() {
        return temprature;
    }

    public void setTemprature(String temprature) {
        this.temprature = temprature;
    }

    public String getSuitableRainfall() {
        return suitableRainfall;
    }

    public void setSuitableRainfall(String suitableRainfall) {
        this.suitableRainfall = suitableRainfall;
    }

    public String getSoil() {
        return soil;
    }

    public void setSoil(String soil) {
        this.soil = soil;
    }

    public String getPlantingSeason() {
        return plantingSeason;
    }

    public void setPlantingSeason(String plantingSeason) {
        this.plantingSeason = plantingSeason;
    }

    public String getLandPreparation() {
        return landPreparation;
    }

    public void setLandPreparation(String landPreparation) {
        this.landPreparation = landPreparation;
    }

    public String getRoi() {
        return roi;
    }

    public void setRoi(String roi) {
        this.roi = roi;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getLastModifiedOn() {
        return lastModifiedOn;
    }

    public void setLastModifiedOn(String lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }

    public Integer getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(Integer lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getROIImage() {
        return rOIImage;
    }

    public void setROIImage(String rOIImage) {
        this.rOIImage = rOIImage;
    }

}
