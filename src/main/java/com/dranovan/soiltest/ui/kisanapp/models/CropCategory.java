/*
 * Groups crops under one category in a JSON payload. Gson fills the scalar fields and the nested
 * crops array, parsing each item with the Crop mapping. CropResponse carries a list of these under
 * CropCategorys, so each category arrives already holding its Crop objects and no further lookup
 * links them.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CropCategory {

    @SerializedName("CropCategoryID")
    @Expose
    private Integer cropCategoryID;
    @SerializedName("CropCategoryName")
    @Expose
    private String cropCategoryName;
    @SerializedName("ShortName")
    @Expose
    private String shortName;
    /**
     * IsActive and IsPosition are Integer wrappers that are null when the key is missing. Unboxing
     * them without a check throws NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Integer isActive;

    @SerializedName("IsPosition")
    @Expose
    private Integer isPosition;

    /**
     * The timestamps and the CreatedBy/LastModifiedBy values are kept exactly as received, and no
     * method converts them.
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
     * The key is lowercase "crops", unlike the capitalised keys above, and matching is
     * case-sensitive. The = null initialiser equals the default, so when the key is absent the
     * list stays null rather than empty, and callers must check before iterating.
     */
    @SerializedName("crops")
    @Expose
    private List<Crop> crops = null;

    public Integer getCropCategoryID() {
        return cropCategoryID;
    }

    public void setCropCategoryID(Integer cropCategoryID) {
        this.cropCategoryID = cropCategoryID;
    }

    public String getCropCategoryName() {
        return cropCategoryName;
    }

    public void setCropCategoryName(String cropCategoryName) {
        this.cropCategoryName = cropCategoryName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getIsPosition() {
        return isPosition;
    }

    public void setIsPosition(Integer isPosition) {
        this.isPosition = isPosition;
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

    public List<Crop> getCrops() {
        return crops;
    }

    public void setCrops(List<Crop> crops) {
        this.crops = crops;
    }

}
