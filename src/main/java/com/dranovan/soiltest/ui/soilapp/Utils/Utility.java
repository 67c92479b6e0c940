/*
 * Static helpers: a JSON syntax check backed by a shared Gson instance, a connectivity check and
 * truncation to two decimals.
 */
package com.dranovan.soiltest.ui.soilapp.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class Utility {



    public static boolean isJSONValid(String jsonInString) {
        try {
            // Parsing into Object accepts any well-formed JSON value; only JsonSyntaxException is
            // caught, so any other exception reaches the caller.
            gson.fromJson(jsonInString, Object.class);
            return true;
        } catch(JsonSyntaxException ex) {
            return false;
        }
    }



    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // From API 29, the active network's transports are checked, and only cellular, Wi-Fi
            // or VPN count, so an Ethernet-only network returns false. Older versions rely on
            // isConnected instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                        return true;
                }
            } else {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
                    return true;
            }
        }
        return false;
    }

    private static final Gson gson = new Gson();

    public static double decimalFormat(double value) {
        int factor = (int) Math.pow(10, 2);
        // Truncates toward zero rather than rounding: 3.149 becomes 314.9, then 314, then 3.14,
        // and -1.239 becomes -1.23. Products outside the int range are clamped by the cast.
        return (double) ((int)(value * factor)) / factor;
    }


}
