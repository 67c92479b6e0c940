/*
 * Receives a Bitmap on success or an error message on failure.
 */
package com.dranovan.soiltest.ui.volley;

import android.graphics.Bitmap;

import org.json.JSONException;

public interface VolleyBitmapCallback {
    void onSuccess(Bitmap response) throws JSONException;
    void onError(String message) throws Exception;
}
