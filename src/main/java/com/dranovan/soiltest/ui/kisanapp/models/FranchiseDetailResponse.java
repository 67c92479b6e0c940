/*
 * Reply that Gson fills from JSON with a SUCCESS code, two sections of the same FranchiseeDataList
 * type under the keys Franchises and DemoFarms, and lists of Crop and Product. Any section missing
 * from the payload stays null.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FranchiseDetailResponse {

    @SerializedName("SUCCESS")
    @Expose
    private Integer success;
    @SerializedName("Franchises")
    @Expose
    private FranchiseeDataList franchises;

    @SerializedName("DemoFarms")
    @Expose
    private FranchiseeDataList demoFarms;
    @SerializedName("crops")
    @Expose
    private List<Crop> cropList = null;
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public FranchiseeDataList getDemoFarms() {
        return demoFarms;
    }

    public void setDemoFarms(FranchiseeDataList demoFarms) {
        this.demoFarms = demoFarms;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public FranchiseeDataList getFranchises() {
        return franchises;
    }

    public void setFranchises(FranchiseeDataList franchises) {
        this.franchises = franchises;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<Crop> getCropList() {
        return cropList;
    }

    public void setCropList(List<Crop> cropList) {
        this.cropList = cropList;
    }


}
