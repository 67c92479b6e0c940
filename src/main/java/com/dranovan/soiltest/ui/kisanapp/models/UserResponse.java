package com.dranovan.soiltest.ui.kisanapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of OTPVerify and ProfileUpdate: SUCCESS 1 with the token and the farmer's profile, or 0.
 */
public class UserResponse {

    @SerializedName("SUCCESS")
    @Expose
    private Integer success;
    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("ProfileData")
    @Expose
    private ProfileData profileData;

    public Integer getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public ProfileData getProfileData() {
        return profileData;
    }
}
