/*
 * Gson model of a product detail reply: the product with its gallery, plus lists of advantages,
 * other products, crops and practices, each under its own JSON key.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetailResponse {

    @SerializedName("SUCCESS")
    @Expose
    private Integer success;
    @SerializedName("ProductInfo")
    @Expose
    private Product productInfo;
    @SerializedName("Advantages")
    @Expose
    private List<Advantage> advantages = null;
    @SerializedName("OtherProducts")
    @Expose
    private List<ProductID> otherProducts = null;
    /**
     * The key here is lower-case "crops", unlike the capitalised keys around it; Gson matches it
     * exactly.
     */
    @SerializedName("crops")
    @Expose
    private List<Crop> crops = null;
    @SerializedName("Practices")
    @Expose
    private List<Practice> practices = null;

    public Product getProductInfo() {
        return productInfo;
    }

    public List<Advantage> getAdvantages() {
        return advantages;
    }

    public List<ProductID> getOtherProducts() {
        return otherProducts;
    }

    public List<Crop> getCrops() {
        return crops;
    }

    public List<Practice> getPractices() {
        return practices;
    }
}
