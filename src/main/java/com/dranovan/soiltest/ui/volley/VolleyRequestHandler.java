package com.dranovan.soiltest.ui.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.dranovan.soiltest.ui.soilapp.Utils.ApiConstants;

import java.util.Map;

import org.json.JSONException;

/**
 * Posts its parameters as a form to ApiConstants.BASE_URL + path and hands the reply text to the
 * callback (onSuccess), or the failure's message (onError).
 */
public class VolleyRequestHandler {

    private static RequestQueue requestQueue;

    private final Map<String, String> params;

    public VolleyRequestHandler(Context context, Map<String, String> params) {
        this.params = params;
    }

    public void createRequest(String path, final VolleyCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, ApiConstants.BASE_URL + path,
                response -> {
                    try {
                        callback.onSuccess(response);
                    } catch (JSONException e) {
                        Log.e("VolleyRequestHandler", "onSuccess", e);
                    }
                },
                error -> {
                    String message = error.getMessage() != null ? error.getMessage() : error.toString();
                    try {
                        callback.onError(message);
                    } catch (Exception e) {
                        Log.e("VolleyRequestHandler", "onError", e);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // A post creates records on the server: no silent second attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built by hand: Volley.newRequestQueue also names the Apache HTTP client stack,
            // which this platform no longer has.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }
}
