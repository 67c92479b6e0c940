/*
 * Holds one soil test record mapped by Gson from JSON keys such as soil_test_id, case_no and five
 * p_ fields, all stored as strings except the numeric id. Plain getters and setters cover every
 * field. soilTestId, farmerName and caseNo also have with-methods that set the value and return
 * the same object, so calls can be chained.
 */
package com.dranovan.soiltest.ui.soilapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoilTest {

    @SerializedName("createdate")
    @Expose
    private String createdate;
    /**
     * The p_ fields keep the exact JSON text; no conversion or validation happens in this class.
     */
    @SerializedName("p_four")
    @Expose
    private String p_four;
    @SerializedName("p_five")
    @Expose
    private String p_five;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("p_one")
    @Expose
    private String p_one;
    @SerializedName("p_two")
    @Expose
    private String p_two;
    @SerializedName("p_three")
    @Expose
    private String p_three;
    /**
     * Integer, so a record without soil_test_id decodes to null rather than 0.
     */
    @SerializedName("soil_test_id")
    @Expose
    private Integer soilTestId;
    @SerializedName("farmer_name")
    @Expose
    private String farmerName;
    @SerializedName("case_no")
    @Expose
    private String caseNo;
    @SerializedName("plot_name")
    @Expose
    private String plot_name;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getP_one() {
        return p_one;
    }

    public void setP_one(String p_one) {
        this.p_one = p_one;
    }

    public String getP_two() {
        return p_two;
    }

    public void setP_two(String p_two) {
        this.p_two = p_two;
    }

    public String getP_three() {
        return p_three;
    }

    public void setP_three(String p_three) {
        this.p_three = p_three;
    }

    public String getP_four() {
        return p_four;
    }

    public void setP_four(String p_four) {
        this.p_four = p_four;
    }

    public String getP_five() {
        return p_five;
    }

    public void setP_five(String p_five) {
        this.p_five = p_five;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getPlot_name() {
        return plot_name;
    }

    public void setPlot_name(String plot_name) {
        this.plot_name = plot_name;
    }

    public Integer getSoilTestId() {
        return soilTestId;
    }

    public void setSoilTestId(Integer soilTestId) {
        this.soilTestId = soilTestId;
    }

    /**
     * Mutates this object instead of copying it, e.g. t.withSoilTestId(3).withCaseNo("C1") leaves
     * t with id 3 and case C1 and returns t itself.
     */
    public SoilTest withSoilTestId(Integer soilTestId) {
        this.soilTestId = soilTestId;
        return this;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public SoilTest withFarmerName(String farmerName) {
        this.farmerName = farmerName;
        return this;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public SoilTest withCaseNo(String caseNo) {
        this.caseNo = caseNo;
        return this;
    }
}
