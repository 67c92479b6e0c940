package com.dranovan.soiltest.ui.soilapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the soil test list: the plot's tests, null when the key is absent.
 */
public class TestData {

    @SerializedName("soil_tests")
    @Expose
    private List<SoilTest> soilTests = null;

    public List<SoilTest> getSoilTests() {
        return soilTests;
    }
}
