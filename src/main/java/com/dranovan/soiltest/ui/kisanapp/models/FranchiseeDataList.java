/*
 * Gson model holding the union of franchisee and demo-farm keys. Whichever object it is parsed
 * from, keys the JSON lacks stay null. Callers must pick the getters that fit the source, for
 * example getFranchiseName for a franchise and getDemoFarmName for a demo farm.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One franchisee, or (under "DemoFarms" of FranchiseDetailResponse) one demo farm. Names, contact
 * person and address are language-keyed JSON text.
 */
public class FranchiseeDataList {

    /**
     * Integer rather than int, so an absent key gives null instead of 0.
     */
    @SerializedName("FranchiseID")
    @Expose
    private Integer franchiseID;
    @SerializedName("FranchiseName")
    @Expose
    private String franchiseName;
    @SerializedName("DemoFarmName")
    @Expose
    private String demoFarmName;
    @SerializedName("ContactPersonName")
    @Expose
    private String contactPersonName;
    /**
     * Plain text, not language-keyed; FranchiseeDetailActivity shows it as it is.
     */
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Thumbnail")
    @Expose
    private String thumbnail;
    /**
     * JSON array text of {"Filename": ...} objects.
     */
    @SerializedName("Image")
    @Expose
    private String image;

    public Integer getFranchiseID() {
        return franchiseID;
    }

    public String getFranchiseName() {
        return franchiseName;
    }

    public String getDemoFarmName() {
        return demoFarmName;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Raw array text; FranchiseeDetailActivity.setupSlider parses it with JSONArray and puts
     * Constants.IMAGE_URL in front of each Filename.
     */
    public String getImage() {
        return image;
    }
}
