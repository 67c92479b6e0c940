/*
 * Holds one post parsed by Gson from JSON, with each field matched to a capitalised key and
 * exposed through a getter and setter. HomePageResponse carries a list of these. Nothing here
 * derives one value from another: counts, flags and text are kept exactly as sent. Numeric and
 * flag fields use Integer wrappers and text fields use String, so an absent key leaves null in
 * either kind.
 */
package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {

    /**
     * PostID, FarmerID, UserID and LastModifiedBy are Integer fields that stay null when their key
     * is missing. Unboxing such a value into an int throws NullPointerException.
     */
    @SerializedName("PostID")
    @Expose
    private Integer postID;
    @SerializedName("FarmerID")
    @Expose
    private Integer farmerID;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Media and MediaLink come from separate keys into separate fields, so setting one leaves the
     * other unchanged.
     */
    @SerializedName("Media")
    @Expose
    private String media;
    /**
     * CreatedTime and LastModifiedOn stay as the raw strings received, and nothing here parses
     * them or orders posts by time.
     */
    @SerializedName("CreatedTime")
    @Expose
    private String createdTime;
    @SerializedName("IsActive")
    @Expose
    private Integer isActive;
    /**
     * The four counters are stored exactly as received and never recomputed here. Raising
     * NumberOfLikes from 4 to 5 with setNumberOfLikes, for example, changes only this field on
     * this object and no other counter.
     */
    @SerializedName("NumberOfViews")
    @Expose
    private Integer numberOfViews;
    @SerializedName("NumberOfImpressions")
    @Expose
    private Integer numberOfImpressions;
    @SerializedName("NumberOfLikes")
    @Expose
    private Integer numberOfLikes;
    @SerializedName("NumberOfComments")
    @Expose
    private Integer numberOfComments;
    /**
     * IsNews, IsTranslate, IsAdmin, IsSent and IsActive are Integer flags rather than Boolean.
     * Callers compare them to numbers and must check for null first.
     */
    @SerializedName("IsNews")
    @Expose
    private Integer isNews;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * TranslateDescription is a separate key from Description, and neither setter touches the
     * other, so choosing between them is left to the caller.
     */
    @SerializedName("TranslateDescription")
    @Expose
    private String translateDescription;
    @SerializedName("IsTranslate")
    @Expose
    private Integer isTranslate;
    @SerializedName("IsAdmin")
    @Expose
    private Integer isAdmin;
    @SerializedName("IsSent")
    @Expose
    private Integer isSent;
    @SerializedName("MediaLink")
    @Expose
    private String mediaLink;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("LastModifiedBy")
    @Expose
    private Integer lastModifiedBy;
    @SerializedName("LastModifiedOn")
    @Expose
    private String lastModifiedOn;

    public Integer getPostID() {
        return postID;
    }

    public void setPostID(Integer postID) {
        this.postID = postID;
    }

    public Integer getFarmerID() {
        return farmerID;
    }

    public void setFarmerID(Integer farmerID) {
        this.farmerID = farmerID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getNumberOfViews() {
        return numberOfViews;
    }

    public void setNumberOfViews(Integer numberOfViews) {
        this.numberOfViews = numberOfViews;
    }

    public Integer getNumberOfImpressions() {
        return numberOfImpressions;
    }

    public void setNumberOfImpressions(Integer numberOfImpressions) {
        this.numberOfImpressions = numberOfImpressions;
    }

    public Integer getNumberOfLikes() {
        return numberOfLikes;
    }

    public void setNumberOfLikes(Integer numberOfLikes) {
        this.numberOfLikes = numberOfLikes;
    }

    public Integer getNumberOfComments() {
        return numberOfComments;
    }

    public void setNumberOfComments(Integer numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    public Integer getIsNews() {
        return isNews;
    }

    public void setIsNews(Integer isNews) {
        this.isNews = isNews;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTranslateDescription() {
        return translateDescription;
    }

    public void setTranslateDescription(String translateDescription) {
        this.translateDescription = translateDescription;
    }

    public Integer getIsTranslate() {
        return isTranslate;
    }

    public void setIsTranslate(Integer isTranslate) {
        this.isTranslate = isTranslate;
    }

    public Integer getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Integer isAdmin) {
        this.isAdmin = isAdmin;
    }

    public Integer getIsSent() {
        return isSent;
    }

    public void setIsSent(Integer isSent) {
        this.isSent = isSent;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(Integer lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getLastModifiedOn() {
        return lastModifiedOn;
    }

    public void setLastModifiedOn(String lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }

}
