/*
 * Room entity for a crop row keyed by CropID; Room maps the capitalised fields through their
 * getters and setters.
 */
package com.dranovan.soiltest.ui.kisanapp.tables;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A crop the farmer picked on SelectCropActivity. Title is the language-keyed JSON of the server.
 */
@Entity
public class Crop {

    @PrimaryKey
    @NonNull
    private Integer CropID = 0;
    private String Title;
    private String Thumbnail;
    /**
     * Boxed, so this is null until set, and unboxing a null value throws.
     */
    private Boolean Selected;

    @NonNull
    public Integer getCropID() {
        return CropID;
    }

    public void setCropID(@NonNull Integer cropID) {
        CropID = cropID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }
}
