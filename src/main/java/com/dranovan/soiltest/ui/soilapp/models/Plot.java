/*
 * Gson model with getters only. The id is boxed and reads null if the reply omits it, and
 * plot_size is kept as text, not as a number.
 */
package com.dranovan.soiltest.ui.soilapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One farm (plot) of the plot list.
 */
public class Plot {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("plot_size")
    @Expose
    private String plotSize;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlotSize() {
        return plotSize;
    }
}
