/*
 * Receives an untyped Object result on success or an error message on failure.
 */
package com.dranovan.soiltest.ui.volley;

import org.json.JSONException;

public interface VolleyCallback {
    void onSuccess(Object response) throws JSONException;
    void onError(String message) throws Exception;
}
