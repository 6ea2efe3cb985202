package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * Bound to one activity instance.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    static {
        // Loaded when the class is initialized, before the first listener is created.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    LoginClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * A click on the login button.
     */
    public void onClick(View view) {
        // Only forwards the click; the handling stays in the activity.
        LoginAuthActivity.onLoginClicked(activity);
    }
}
