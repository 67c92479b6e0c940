/*
 * Reply that Gson fills from JSON, combining a SUCCESS code, popup settings, a reward count, a
 * product list, news posts and a loosely typed price list. Any key absent from the payload leaves
 * its field null, and no method here fills in defaults.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageResponse {

    @SerializedName("SUCCESS")
    @Expose
    private Integer success;
    /**
     * Because this is declared as List<Object>, Gson builds each element from its JSON shape.
     * Objects become Map instances (LinkedTreeMap), arrays become ArrayList, numbers become
     * Double, and strings and booleans keep their types. Callers have to cast each element
     * accordingly.
     */
    @SerializedName("MandiPrice")
    @Expose
    private List<Object> mandiPrice = null;
    /**
     * This is a single String rather than a list, so any structure inside it must be split or
     * parsed by the caller.
     */
    @SerializedName("Sliders")
    @Expose
    private String sliders;
    @SerializedName("ProductID")
    @Expose
    private List<ProductID> productID = null;
    /**
     * IsPopup, RewardPoint and NumberOFKrushiDoctor are Integer wrappers that stay null when their
     * key is missing, so unboxing them needs a null check first.
     */
    @SerializedName("IsPopup")
    @Expose
    private Integer isPopup;
    @SerializedName("PopupImage")
    @Expose
    private String popupImage;
    @SerializedName("RewardPoint")
    @Expose
    private Integer rewardPoint;
    @SerializedName("News")
    @Expose
    private List<News> news = null;

    @SerializedName("NumberOFKrushiDoctor")
    @Expose
    private Integer numberOFKrushiDoctor;


    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public List<Object> getMandiPrice() {
        return mandiPrice;
    }

    public void setMandiPrice(List<Object> mandiPrice) {
        this.mandiPrice = mandiPrice;
    }

    public String getSliders() {
        return sliders;
    }

    public void setSliders(String sliders) {
        this.sliders = sliders;
    }

    public List<ProductID> getProductID() {
        return productID;
    }

    public void setProductID(List<ProductID> productID) {
        this.productID = productID;
    }

    public Integer getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(Integer isPopup) {
        this.isPopup = isPopup;
    }

    public String getPopupImage() {
        return popupImage;
    }

    public void setPopupImage(String popupImage) {
        this.popupImage = popupImage;
    }

    public Integer getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(Integer rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public Integer getNumberOFKrushiDoctor() {
        return numberOFKrushiDoctor;
    }

    public void setNumberOFKrushiDoctor(Integer numberOFKrushiDoctor) {
        this.numberOFKrushiDoctor = numberOFKrushiDoctor;
    }
}
