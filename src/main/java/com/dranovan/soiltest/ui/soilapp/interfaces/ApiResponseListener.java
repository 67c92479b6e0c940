package com.dranovan.soiltest.ui.soilapp.interfaces;

import java.io.IOException;

public interface ApiResponseListener {
    /**
     * On successful callback
     *
     * @param result response
     * @param callId Call ID identifying unique API call
     */
    void onResponse(String result, int callId) throws IOException;

    /**
     * On error callback
     *
     * @param mMessage message
     * @param callId   Call ID identifying unique API call
     */
    void onError(String mMessage, int callId);
}
