package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A title keyed by language code; the ROI screens read key "1".
 */
public class Title {

    @SerializedName("1")
    @Expose
    private String _1;

    public String get1() {
        return _1;
    }
}
