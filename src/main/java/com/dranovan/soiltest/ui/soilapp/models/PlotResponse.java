package com.dranovan.soiltest.ui.soilapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the plot list: the user's plots, null when the key is absent.
 */
public class PlotResponse {

    @SerializedName("plots")
    @Expose
    private List<Plot> plots = null;

    public List<Plot> getPlots() {
        return plots;
    }
}
