package com.mobile.auth.gatewayauth;

/**
 * Result of a pre-fetch (preLogin, accelerateLoginPage, accelerateVerify); both calls carry the
 * carrier's name, a failure also the result JSON.
 */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    /**
     * ret is the failure JSON, passed through unchanged.
     */
    void onTokenFailed(String vendor, String ret);
}
