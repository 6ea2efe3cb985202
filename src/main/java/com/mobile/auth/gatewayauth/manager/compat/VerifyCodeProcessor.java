package com.mobile.auth.gatewayauth.manager.compat;

/**
 * Codes for the current API: getLoginToken(Context, int), accelerateLoginPage, accelerateVerify,
 * getVerifyToken, quitLoginPage and checkEnvAvailable(SERVICE_TYPE_AUTH).
 */
public class VerifyCodeProcessor extends ResultCodeProcessor {
    @Override
    public String getApiLevel() {
        return "2";
    }
}
