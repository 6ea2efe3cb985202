package com.mobile.auth.gatewayauth.manager.compat;

/**
 * Codes for the first (now deprecated) API: getLoginToken(int), preLogin, getAuthToken,
 * checkAuthEnvEnable, the logger switches and checkEnvAvailable(SERVICE_TYPE_LOGIN).
 */
public class LoginCodeProcessor extends ResultCodeProcessor {
    @Override
    public String getApiLevel() {
        return "1";
    }
}
