package com.mobile.auth.callback;

/**
 * Receives a login's result as JSON: resultCode (0 success, 1 failure), resultMsg, resultData.
 */
public interface AuthCallback {
    /**
     * result is the whole JSON text; parsing it is up to the implementation.
     */
    void onResult(String result);
}
