package com.dranovan.soiltest.ui.soilapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One probe reading of a soil test. Stored as JSON under these keys, which ResultFragment and
 * ViewResultActivity read back as the probe table.
 */
public class TestLine {

    @SerializedName("Test_id")
    @Expose
    private String testId;
    @SerializedName("Device_id")
    @Expose
    private String deviceId;
    @SerializedName("Nitrogen")
    @Expose
    private String nitrogen;
    @SerializedName("Phosphorus")
    @Expose
    private String phosphorus;
    @SerializedName("Potassium")
    @Expose
    private String potassium;
    @SerializedName("PH")
    @Expose
    private String pH;
    @SerializedName("EC")
    @Expose
    private String eC;
    @SerializedName("Temperature")
    @Expose
    private String temperature;
    @SerializedName("Humidity")
    @Expose
    private String humidity;
}
