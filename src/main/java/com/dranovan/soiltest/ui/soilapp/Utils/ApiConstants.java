/*
 * Holds the server base address and the endpoint paths the app joins to it; paths ending in "?" or
 * "=" expect the caller to append a query string or a value.
 */
package com.dranovan.soiltest.ui.soilapp.Utils;

public class ApiConstants {


    /**
     * A JVM system property named soilapp.base_url replaces the default address when it is set.
     */
    public static final String BASE_URL = System.getProperty("soilapp.base_url", "http://203.0.113.10:8002");
    public static final String SIGN_IN = "/api/login";
    public static final String SOIL_REQUEST = "/api/soil/test?";
    public static final String ADD_FARMER = "/api/farmer?";
    public static final String ADD_PLOT_REQUEST = "/api/create/plot?";
    public static final String PLOT_DATA_LIST = "/api/list/plots";
    public static final String TEST_DATA_LIST = "/api/list/soiltest?";
    public static final String Case_Detail = "/api/soil_test/details?parameter_lines=";
    public static final String REPORT_Detail = "/api/soil_test_report?parameter_lines=";
    public static final String COUNTRY_ID = "104";

    public static final String GET_STATES = "/api/get_states?";
    public static final String GET_DISTRICT = "/api/get_district?";
    public static final String GET_TALUKA = "/api/get_taluka?";


}
