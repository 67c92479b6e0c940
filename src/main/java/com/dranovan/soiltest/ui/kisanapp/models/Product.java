package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A franchise's product: a ProductID with its gallery.
 */
public class Product extends ProductID {

    /**
     * JSON array text of {"Filename": ...} objects.
     */
    @SerializedName("Gallery")
    @Expose
    private String gallery;

    public String getGallery() {
        return gallery;
    }
}
