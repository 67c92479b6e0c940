/*
 * Gson model of a product's listing fields, all read-only: id, name, description and thumbnail.
 * Other products use it directly, and Product extends it for the full detail.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductID {

    @SerializedName("ProductID")
    @Expose
    private Integer productID;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Thumbnail")
    @Expose
    private String thumbnail;

    /**
     * Boxed, so this returns null, not 0, when the reply lacks ProductID.
     */
    public Integer getProductID() {
        return productID;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
