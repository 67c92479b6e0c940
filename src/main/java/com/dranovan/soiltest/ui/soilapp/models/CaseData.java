/*
 * Holds one case record exchanged as JSON through Gson, mapping snake_case keys such as
 * farmer_name and case_no onto fields. It also carries two nested lists of RecommandationLine and
 * TestLine entries. Every field has a plain getter and setter with no checks or conversion, so
 * values stay exactly as the JSON supplied them, including null for any absent key. Most values,
 * among them the farm size and the creation date, are kept as strings; only id is numeric.
 */
package com.dranovan.soiltest.ui.soilapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaseData {

    /**
     * A SerializedName value must match its JSON key character for character; renaming the Java
     * field is harmless, but changing the annotation text stops that key from being read.
     */
    @SerializedName("next_crop_url")
    @Expose
    private String nextCropUrl;
    @SerializedName("test_crop_url")
    @Expose
    private String testCropUrl;
    @SerializedName("next_crop")
    @Expose
    private String nextCrop;
    @SerializedName("test_crop")
    @Expose
    private String testCrop;
    @SerializedName("location_url")
    @Expose
    private String locationUrl;
    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * The Java name differs from the key: JSON prev_crop fills pre_crop, and getPre_crop reads it
     * back.
     */
    @SerializedName("prev_crop")
    @Expose
    private String pre_crop;
    @SerializedName("soil_type")
    @Expose
    private String soil_type;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("taluka")
    @Expose
    private String taluka;
    @SerializedName("village")
    @Expose
    private String village;
    /**
     * Integer rather than int, so a missing or null id stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("farmer_name")
    @Expose
    private String farmerName;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("plot_name")
    @Expose
    private String plotName;
    /**
     * Kept as text; any arithmetic on the size needs parsing by the caller.
     */
    @SerializedName("farm_size")
    @Expose
    private String farmSize;
    @SerializedName("case_no")
    @Expose
    private String caseNo;
    /**
     * Filled from the createdate key and held as the raw string, without any date parsing.
     */
    @SerializedName("createdate")
    @Expose
    private String date;
    /**
     * Null until set or decoded; JSON that omits this key leaves it null, not an empty list, so
     * callers must check before iterating.
     */
    @SerializedName("recommandation_lines")
    @Expose
    private List<RecommandationLine> recommandationLines = null;

    @SerializedName("soil_tracking")
    @Expose
    private String soilTracking;
    /**
     * Same null default as the recommendation list, with the same check needed before use.
     */
    @SerializedName("test_lines")
    @Expose
    private List<TestLine> testLines = null;

    /**
     * Accessor names keep the underscores of their fields, unlike the camelCase accessors further
     * down.
     */
    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getPre_crop() {
        return pre_crop;
    }

    public void setPre_crop(String pre_crop) {
        this.pre_crop = pre_crop;
    }

    public String getSoil_type() {
        return soil_type;
    }

    public void setSoil_type(String soil_type) {
        this.soil_type = soil_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public String getFarmSize() {
        return farmSize;
    }

    public void setFarmSize(String farmSize) {
        this.farmSize = farmSize;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getNextCrop() {
        return nextCrop;
    }

    public void setNextCrop(String nextCrop) {
        this.nextCrop = nextCrop;
    }

    public String getTestCrop() {
        return testCrop;
    }

    public void setTestCrop(String testCrop) {
        this.testCrop = testCrop;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getTestCropUrl() {
        return testCropUrl;
    }

    public void setTestCropUrl(String testCropUrl) {
        this.testCropUrl = testCropUrl;
    }

    public String getNextCropUrl() {
        return nextCropUrl;
    }

    public void setNextCropUrl(String nextCropUrl) {
        this.nextCropUrl = nextCropUrl;
    }

    public String getSoilTracking() {
        return soilTracking;
    }

    public void setSoilTracking(String soilTracking) {
        this.soilTracking = soilTracking;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * object.
     */
    public List<TestLine> getTestLines() {
        return testLines;
    }

    public void setTestLines(List<TestLine> testLines) {
        this.testLines = testLines;
    }

    public List<RecommandationLine> getRecommandationLines() {
        return recommandationLines;
    }

    public void setRecommandationLines(List<RecommandationLine> recommandationLines) {
        this.recommandationLines = recommandationLines;
    }
}
