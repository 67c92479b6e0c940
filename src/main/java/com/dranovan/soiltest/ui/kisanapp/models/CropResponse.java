/*
 * Top-level reply that Gson fills from JSON, bundling a SUCCESS code with whichever sections the
 * payload includes: a category list, one crop's detail, an advantage list and a product list. Any
 * section whose key is absent stays null. A reader must check each section it uses rather than
 * assume it is present because another section is.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CropResponse {

    /**
     * This is an Integer wrapper, so it is null when SUCCESS is missing, and comparing it to an
     * int literal then throws NullPointerException.
     */
    @SerializedName("SUCCESS")
    @Expose
    private Integer success;
    @SerializedName("CropCategorys")
    @Expose
    private List<CropCategory> cropCategorys = null;
    @SerializedName("CropInfo")
    @Expose
    private Crop cropInfo;
    @SerializedName("AdvantageOfGrowits")
    @Expose
    private List<Advantage> advantageOfGrowits = null;
    @SerializedName("Products")
    @Expose
    private List<ProductID> products = null;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public List<CropCategory> getCropCategorys() {
        return cropCategorys;
    }

    public void setCropCategorys(List<CropCategory> cropCategorys) {
        this.cropCategorys = cropCategorys;
    }

    public Crop getCropInfo() {
        return cropInfo;
    }

    public void setCropInfo(Crop cropInfo) {
        this.cropInfo = cropInfo;
    }

    public List<Advantage> getAdvantageOfGrowits() {
        return advantageOfGrowits;
    }

    public void setAdvantageOfGrowits(List<Advantage> advantageOfGrowits) {
        this.advantageOfGrowits = advantageOfGrowits;
    }

    public List<ProductID> getProducts() {
        return products;
    }

    public void setProducts(List<ProductID> products) {
        this.products = products;
    }

}
