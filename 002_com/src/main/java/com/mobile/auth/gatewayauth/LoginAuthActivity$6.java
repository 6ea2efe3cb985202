package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * Bound to one activity instance; the login click is handled natively.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    LoginClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public native void onClick(View view);
}
