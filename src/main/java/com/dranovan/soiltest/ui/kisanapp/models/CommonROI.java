/*
 * Holds one entry of a JSON payload that Gson fills by matching each @SerializedName key to a
 * field, with plain getters and setters for code that reads or edits the entry afterwards.
 * LandPreparation and PerKG extend it without adding members. Gson walks the class hierarchy, so
 * both subclasses read exactly these keys. No method checks or converts a value.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonROI {

    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Title")
    @Expose
    private Title title;
    /**
     * MaxValue, MinValue, WithMulch, IsPositive and DranovanMulch are all Strings. Gson stores a
     * JSON number in such a field as its text, so 12.5 arrives as "12.5", and callers must parse
     * it before any arithmetic.
     */
    @SerializedName("MaxValue")
    @Expose
    private String maxValue;
    @SerializedName("MinValue")
    @Expose
    private String minValue;
    @SerializedName("WithMulch")
    @Expose
    private String withMulch;

    @SerializedName("IsPositive")
    @Expose
    private String isPositive;
    @SerializedName("DranovanMulch")
    @Expose
    private String dranovanMulch;
    /**
     * The three _IsActive flags are Integer wrappers, so a key absent from the payload leaves
     * null. Unboxing that null, or comparing it with == against an int, throws
     * NullPointerException.
     */
    @SerializedName("WithMulch_IsActive")
    @Expose
    private Integer withMulchIsActive;
    @SerializedName("DranovanMulch_IsActive")
    @Expose
    private Integer dranovanMulchIsActive;
    @SerializedName("WithoutMulch_IsActive")
    @Expose
    private Integer withoutMulchIsActive;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getWithMulch() {
        return withMulch;
    }

    public void setWithMulch(String withMulch) {
        this.withMulch = withMulch;
    }

    public String getIsPositive() {
        return isPositive;
    }

    public void setIsPositive(String isPositive) {
        this.isPositive = isPositive;
    }

    public String getDranovanMulch() {
        return dranovanMulch;
    }

    public void setDranovanMulch(String dranovanMulch) {
        this.dranovanMulch = dranovanMulch;
    }

    public Integer getWithMulchIsActive() {
        return withMulchIsActive;
    }

    public void setWithMulchIsActive(Integer withMulchIsActive) {
        this.withMulchIsActive = withMulchIsActive;
    }

    public Integer getDranovanMulchIsActive() {
        return dranovanMulchIsActive;
    }

    public void setDranovanMulchIsActive(Integer dranovanMulchIsActive) {
        this.dranovanMulchIsActive = dranovanMulchIsActive;
    }

    public Integer getWithoutMulchIsActive() {
        return withoutMulchIsActive;
    }

    public void setWithoutMulchIsActive(Integer withoutMulchIsActive) {
        this.withoutMulchIsActive = withoutMulchIsActive;
    }
}
