/*
 * Gson model of one practice entry of a product reply: a name read from key "USPName" and an image
 * string, both read-only.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Practice {

    @SerializedName("USPName")
    @Expose
    private String uSPName;
    @SerializedName("Image")
    @Expose
    private String image;

    public String getUSPName() {
        return uSPName;
    }

    public String getImage() {
        return image;
    }
}
