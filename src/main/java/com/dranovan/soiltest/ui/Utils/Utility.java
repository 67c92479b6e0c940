/*
 * Static helpers for checking and reading JSON strings, checking connectivity and cutting a number
 * to two decimals. JSON validity is tested with one shared Gson instance, while reads go through
 * org.json and turn any JSONException into an unchecked RuntimeException. getJsonResult takes its
 * key from the language code stored by SessionManagement, so the same JSON gives different text
 * per language.
 */
package com.dranovan.soiltest.ui.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dranovan.soiltest.ui.soilapp.Utils.SessionManagement;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    private static final Gson gson = new Gson();

    public static boolean isJSONValid(String jsonInString) {
        try {
            // The result is discarded; only whether parsing throws JsonSyntaxException matters,
            // and other exception types still propagate.
            gson.fromJson(jsonInString, Object.class);
            return true;
        } catch (JsonSyntaxException ex) {
            return false;
        }
    }

    public static String getJsonResult(String jsonObj, Context context) {
        // Codes 1 to 5 become keys "1" to "5"; for code 3 and {"3":"soil"} the result is "soil".
        // Any other code returns "" after still parsing the input.
        int code_name_multilingual = new SessionManagement(context).getLangCode();
        try {
            //converting string to json object
            JSONObject obj = new JSONObject(jsonObj);

            String name = "";
            if (code_name_multilingual == 1) {
                name = obj.getString(code_name_multilingual + "");
            } else if (code_name_multilingual == 2) {
                name = obj.getString(code_name_multilingual + "");
            } else if (code_name_multilingual == 3) {
                name = obj.getString(code_name_multilingual + "");
            } else if (code_name_multilingual == 4) {
                name = obj.getString(code_name_multilingual + "");
            } else if (code_name_multilingual == 5) {
                name = obj.getString(code_name_multilingual + "");
            }

            return name;
        } catch (JSONException e) {
            // A missing key or malformed JSON ends here and propagates unchecked, so callers do
            // not get an empty string in that case.
            throw new RuntimeException(e);
        }
    }

    public static String getJsonDurationResult(String jsonObj, String start) {

        try {
            //converting string to json object
            JSONObject obj = new JSONObject(jsonObj);
            // The key is whatever the caller passes; an absent key makes getString throw.
            return obj.getString(start);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;

        if (context == null) return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // From Android Q the active network counts only with a cellular, Wi-Fi or Ethernet
            // transport; older versions accept any connected active network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        result = true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        result = true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        result = true;
                    }
                }
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    result = true;
                }
            }
        }

        return result;
    }

    public static double decimalFormat(double val) {
        // Cuts toward zero instead of rounding: 3.14159 gives 314.159, then 314, then 3.14; -1.239
        // gives -1.23.
        return (int) (val * 100.0) / 100.0;
    }
}
