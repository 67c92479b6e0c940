/*
 * Room entity for the farmer's profile, one column per field, with plain getters and setters and
 * no logic. The zone, district and taluka ids are boxed Integers. Dates, pincode, land area, unit
 * and drip are kept as text, so callers do any parsing or formatting.
 */
package com.dranovan.soiltest.ui.kisanapp.tables;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in farmer's profile, one row, keyed by FarmerID.
 */
@Entity
public class User {

    @PrimaryKey
    @NonNull
    private Integer FarmerID = 0;
    private String Name;
    private String Number;
    private String Profile;
    /**
     * Zone, district and taluka ids are boxed, so a profile without them stores null, and unboxing
     * such a value throws.
     */
    private Integer ZoneID;
    private Integer DistrictID;
    private Integer TalukaID;
    private String Location;
    /**
     * Text keeps any leading zero; no length or digit check is made here.
     */
    private String Pincode;
    /**
     * DOB, Anniversary and RegistrationDate are plain strings; no date format is checked or
     * enforced here.
     */
    private String DOB;
    private String Anniversary;
    /**
     * Area and its unit id are strings, so any arithmetic on the area must parse it first.
     */
    private String Arealand;
    private String UnitID;
    /**
     * Stored as text, not Boolean; whatever value the caller writes is kept as given.
     */
    private String Drip;
    private String RegistrationDate;

    @NonNull
    public Integer getFarmerID() {
        return FarmerID;
    }

    /**
     * Setters store values unchecked, null included, except where the key's annotation forbids
     * null.
     */
    public void setFarmerID(@NonNull Integer farmerID) {
        FarmerID = farmerID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getProfile() {
        return Profile;
    }

    public void setProfile(String profile) {
        Profile = profile;
    }

    public Integer getZoneID() {
        return ZoneID;
    }

    public void setZoneID(Integer zoneID) {
        ZoneID = zoneID;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }

    public Integer getTalukaID() {
        return TalukaID;
    }

    public void setTalukaID(Integer talukaID) {
        TalukaID = talukaID;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getAnniversary() {
        return Anniversary;
    }

    public void setAnniversary(String anniversary) {
        Anniversary = anniversary;
    }

    public String getArealand() {
        return Arealand;
    }

    public void setArealand(String arealand) {
        Arealand = arealand;
    }

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    public String getDrip() {
        return Drip;
    }

    public void setDrip(String drip) {
        Drip = drip;
    }

    public String getRegistrationDate() {
        return RegistrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        RegistrationDate = registrationDate;
    }
}
