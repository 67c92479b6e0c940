package com.dranovan.soiltest.ui.soilapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the test details: the case, as a list under "data".
 */
public class CaseDetailResponse {

    @SerializedName("data")
    @Expose
    private List<CaseData> data = null;

    public List<CaseData> getData() {
        return data;
    }
}
