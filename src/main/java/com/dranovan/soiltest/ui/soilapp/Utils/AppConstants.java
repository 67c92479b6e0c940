/*
 * Keeps two integer request codes and a helper that reads a whole asset file into a string.
 */
package com.dranovan.soiltest.ui.soilapp.Utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AppConstants {
    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;

    /**
     * Sizes the buffer from available(), reads once and decodes the bytes as UTF-8; on IOException
     * it prints the trace and returns null, so callers must check for null.
     */
    public static String loadJSONFromAsset(Context context, String jsonFileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }



}
