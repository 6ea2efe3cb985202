package com.mobile.auth.gatewayauth;

/**
 * Receives the JSON of a TokenRet: onTokenSuccess for codes the SDK counts as success (600000 with
 * the token, 600001 when the login page is up, 600024 from checkEnvAvailable), onTokenFailed for
 * the rest.
 */
public interface TokenResultListener {
    /**
     * ret is the TokenRet as a JSON string. Adapters may discard it.
     */
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
