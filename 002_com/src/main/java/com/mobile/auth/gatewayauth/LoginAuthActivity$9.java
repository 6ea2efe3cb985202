package com.mobile.auth.gatewayauth;

/**
 * Implements both AuthCallback methods natively; each receives the token string directly.
 */
class LoginCallback implements AuthCallback {
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    LoginCallback(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void a(String token);

    @Override
    public native void b(String token);
}
