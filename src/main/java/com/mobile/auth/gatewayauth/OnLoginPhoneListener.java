package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

/**
 * Told the outcome of a masked-number request: the LoginPhoneInfo, or the failure's result JSON.
 */
public interface OnLoginPhoneListener {
    void onGetLoginPhoneInfoSuccess(LoginPhoneInfo info);

    /**
     * The failure arrives as a string, so callers parse it themselves.
     */
    void onGetLoginPhoneInfoFailed(String result);
}
