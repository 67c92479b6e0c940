/*
 * Holds the server and image base URLs, each read from a JVM system property with a fixed default,
 * plus relative endpoint paths that callers join to the server URL.
 */
package com.dranovan.soiltest.ui.kisanapp.utils;

public class Constants {
    public static final String SERVER_URL = System.getProperty("kisanapp.server_url", "https://api2.soilservice.example/api/v2");
    public static final String DemoFarm = "/demofarm/";
    public static final String Franchisee = "/franchise/";
    public static final String GET_CROPS = "/crop/";
    public static final String Product_Detail = "/product/";
    public static final String SIGNUP = "/auth/SignInUp";
    public static final String OTPVerify = "/auth/OTPVerify";
    public static final String GET_HOME_PAGE = "/home/getHome";
    public static final String PROFILE_IMAGE = "/auth/ProfileImageUpdate";
    public static final String PROFILE = "/auth/ProfileUpdate";
    public static final String IMAGE_URL = System.getProperty("kisanapp.image_url", "https://api2.soilservice.example/uploads/");

    /**
     * Ends in a query parameter with no value, so the caller appends the crop id right after it.
     */
    public static final String GET_ROI = "/api/roi/list?crop_id=";

    public static final String GET_ALL_ZONE = "/taluka/ZoneList/All";
}
