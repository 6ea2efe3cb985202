package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.manager.base.ResultInfo;

/**
 * Receives the outcome of AuthManager.requestToken.
 */
public interface TokenCallback {
    /**
     * Called once per request with 600000 and the token, or with the failure's code and message.
     */
    void onResult(ResultInfo info);
}
