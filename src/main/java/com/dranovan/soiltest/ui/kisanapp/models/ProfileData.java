/*
 * Holds one profile record as Gson binds it from or writes it to JSON. Each private field is tied
 * to a capitalised JSON key by @SerializedName, and one getter/setter pair per field reads or
 * replaces it with no checks or conversion. Gson fills and reads the fields by reflection, not
 * through these methods, so the accessors matter only to Java callers. Every field is a reference
 * type, so a key absent from the JSON leaves its field null. Instances share no state and need no
 * call order.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileData {


    @SerializedName("FarmerID")
    @Expose
    private Integer farmerID;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Number")
    @Expose
    private String number;
    /**
     * This is kept as the raw JSON text with no date parsing, in whatever format the JSON carries;
     * the same holds for Anniversary, RegistrationDate, AppOpenTime and LastActivity.
     */
    @SerializedName("DOB")
    @Expose
    private String dob;
    @SerializedName("MaritalStatus")
    @Expose
    private Integer maritalStatus;
    @SerializedName("Anniversary")
    @Expose
    private String anniversary;
    @SerializedName("RegistrationDate")
    @Expose
    private String registrationDate;
    /**
     * This is an Integer, not a Boolean: Gson accepts a number or a numeric string here, while a
     * JSON true or false fails the whole parse with JsonSyntaxException.
     */
    @SerializedName("IsActive")
    @Expose
    private Integer isActive;
    @SerializedName("Profile")
    @Expose
    private String profile;
    @SerializedName("RegisterFlatform")
    @Expose
    private String registerFlatform;
    @SerializedName("RegisterAppVersion")
    @Expose
    private String registerAppVersion;
    @SerializedName("CurrentAppVersion")
    @Expose
    private String currentAppVersion;
    @SerializedName("OTP")
    @Expose
    private String otp;
    @SerializedName("LanguageID")
    @Expose
    private Integer languageID;
    @SerializedName("ZoneID")
    @Expose
    private Integer zoneID;
    @SerializedName("DistrictID")
    @Expose
    private Integer districtID;
    @SerializedName("TalukaID")
    @Expose
    private Integer talukaID;
    @SerializedName("Location")
    @Expose
    private String location;
    /**
     * Held as a String, so the digits come back exactly as sent, leading zeros included, which a
     * numeric type would drop.
     */
    @SerializedName("Pincode")
    @Expose
    private String pincode;
    @SerializedName("Arealand")
    @Expose
    private String arealand;
    /**
     * Unlike the other ID fields this one is a String, so comparing it with an Integer ID needs an
     * explicit conversion.
     */
    @SerializedName("UnitID")
    @Expose
    private String unitID;
    @SerializedName("Drip")
    @Expose
    private String drip;
    @SerializedName("AppOpenTime")
    @Expose
    private String appOpenTime;
    /**
     * Gson reads this with int parsing, so a value such as 12.5, or one past Integer.MAX_VALUE
     * such as 3000000000, fails the parse instead of being rounded or truncated.
     */
    @SerializedName("RewardPoint")
    @Expose
    private Integer rewardPoint;
    @SerializedName("FCMKey")
    @Expose
    private String fCMKey;
    @SerializedName("FranchiseID")
    @Expose
    private Integer franchiseID;
    /**
     * Because this is typed Object, Gson picks the runtime type from the JSON: an object becomes a
     * LinkedTreeMap, an array an ArrayList, a number a Double and text a String. Callers must
     * check with instanceof before casting. ReferralCode, ReferralQR and ReferralURL below work
     * the same way.
     */
    @SerializedName("FranchiseQR")
    @Expose
    private Object franchiseQR;
    @SerializedName("LastActivity")
    @Expose
    private String lastActivity;

    @SerializedName("InvitedBy")
    @Expose
    private Integer invitedBy;
    @SerializedName("ReferralCode")
    @Expose
    private Object referralCode;
    @SerializedName("ReferralQR")
    @Expose
    private Object referralQR;
    @SerializedName("ReferralURL")
    @Expose
    private Object referralURL;


    /**
     * Getters hand back the stored reference and setters store the argument as given, null
     * included. Gson does not call them while parsing, so logic added here would not run on
     * deserialised data.
     */
    public Integer getFarmerID() {
        return farmerID;
    }

    public void setFarmerID(Integer farmerID) {
        this.farmerID = farmerID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public Integer getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(Integer maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getRegisterFlatform() {
        return registerFlatform;
    }

    public void setRegisterFlatform(String registerFlatform) {
        this.registerFlatform = registerFlatform;
    }

    public String getRegisterAppVersion() {
        return registerAppVersion;
    }

    public void setRegisterAppVersion(String registerAppVersion) {
        this.registerAppVersion = registerAppVersion;
    }

    public String getCurrentAppVersion() {
        return currentAppVersion;
    }

    public void setCurrentAppVersion(String currentAppVersion) {
        this.currentAppVersion = currentAppVersion;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public Integer getLanguageID() {
        return languageID;
    }

    public void setLanguageID(Integer languageID) {
        this.languageID = languageID;
    }

    public Integer getZoneID() {
        return zoneID;
    }

    public void setZoneID(Integer zoneID) {
        this.zoneID = zoneID;
    }

    public Integer getDistrictID() {
        return districtID;
    }

    public void setDistrictID(Integer districtID) {
        this.districtID = districtID;
    }

    public Integer getTalukaID() {
        return talukaID;
    }

    public void setTalukaID(Integer talukaID) {
        this.talukaID = talukaID;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getArealand() {
        return arealand;
    }

    public void setArealand(String arealand) {
        this.arealand = arealand;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getDrip() {
        return drip;
    }

    public void setDrip(String drip) {
        this.drip = drip;
    }

    public String getAppOpenTime() {
        return appOpenTime;
    }

    public void setAppOpenTime(String appOpenTime) {
        this.appOpenTime = appOpenTime;
    }

    public Integer getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(Integer rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    /**
     * The accessor names use FCMKey while the field is fCMKey; only the annotation decides the
     * JSON key, so this difference has no effect on serialisation.
     */
    public String getFCMKey() {
        return fCMKey;
    }

    public void setFCMKey(String fCMKey) {
        this.fCMKey = fCMKey;
    }

    public Integer getFranchiseID() {
        return franchiseID;
    }

    public void setFranchiseID(Integer franchiseID) {
        this.franchiseID = franchiseID;
    }

    public Object getFranchiseQR() {
        return franchiseQR;
    }

    public void setFranchiseQR(Object franchiseQR) {
        this.franchiseQR = franchiseQR;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public Integer getInvitedBy() {
        return invitedBy;
    }

    public void setInvitedBy(Integer invitedBy) {
        this.invitedBy = invitedBy;
    }

    public Object getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(Object referralCode) {
        this.referralCode = referralCode;
    }

    public Object getReferralQR() {
        return referralQR;
    }

    public void setReferralQR(Object referralQR) {
        this.referralQR = referralQR;
    }

    public Object getReferralURL() {
        return referralURL;
    }

    public void setReferralURL(Object referralURL) {
        this.referralURL = referralURL;
    }
}
