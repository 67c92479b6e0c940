/*
 * Plain holder for one farmer's case record: a case number, a numeric id, and contact, location
 * and crop fields. Every field except _id is text, including zipcode, land sizes and mobile, so
 * leading zeros survive and any number must be parsed by the caller.
 */
package com.dranovan.soiltest.ui.soilapp.tables;

/**
 * One row of the Farmer table (see AppDatabase_Impl and FarmerDao_Impl).
 */
public class Farmer {
    private String caseNo;
    /**
     * Primitive int, so an unset id reads 0 rather than null.
     */
    private int _id;
    private String name;
    private String mobile;
    private String address;
    private String village;
    private String state;
    private String district;
    private String taluka;
    /**
     * Text keeps leading zeros and allows any length; nothing here checks it.
     */
    private String zipcode;
    /**
     * Previous and next crop are stored as text, with no link to any crop record kept here.
     */
    private String prevCrop;
    private String nextCrop;
    /**
     * totalLand and farmSize are separate strings; nothing here relates them or checks that
     * farmSize fits within totalLand.
     */
    private String totalLand;
    private String farmSize;

    public String getCaseNo() {
        return caseNo;
    }

    /**
     * Setters store values unchecked, null included.
     */
    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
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

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getPrevCrop() {
        return prevCrop;
    }

    public void setPrevCrop(String prevCrop) {
        this.prevCrop = prevCrop;
    }

    public String getNextCrop() {
        return nextCrop;
    }

    public void setNextCrop(String nextCrop) {
        this.nextCrop = nextCrop;
    }

    public String getTotalLand() {
        return totalLand;
    }

    public void setTotalLand(String totalLand) {
        this.totalLand = totalLand;
    }

    public String getFarmSize() {
        return farmSize;
    }

    public void setFarmSize(String farmSize) {
        this.farmSize = farmSize;
    }
}
