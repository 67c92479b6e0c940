/*
 * Gson model of one advantage entry read from the JSON keys Title, Image and Advantage; a key
 * missing from the JSON leaves its field null.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Advantage {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("Advantage")
    @Expose
    private String advantage;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }
}
