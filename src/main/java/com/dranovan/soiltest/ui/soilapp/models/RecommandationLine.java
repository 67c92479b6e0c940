/*
 * Holds one recommendation entry decoded by Gson from the recommandation and recommandation_value
 * keys, both kept as plain strings that the accessors pass through unchanged; either stays null
 * when its key is absent.
 */
package com.dranovan.soiltest.ui.soilapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommandationLine {

    @SerializedName("recommandation_value")
    @Expose
    private String recommandationValue;
    @SerializedName("recommandation")
    @Expose
    private String recommandation;

    public String getRecommandation() {
        return recommandation;
    }

    public void setRecommandation(String recommandation) {
        this.recommandation = recommandation;
    }

    public String getRecommandationValue() {
        return recommandationValue;
    }

    public void setRecommandationValue(String recommandationValue) {
        this.recommandationValue = recommandationValue;
    }
}
