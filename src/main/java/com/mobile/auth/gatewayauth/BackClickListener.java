package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * Bound to one activity instance.
 */
class BackClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    BackClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * A click on the back button: the page closes as on the back key.
     */
    public void onClick(View view) {
        // Same path as the back key: the app hears 700000, and the page closes unless
        // closeAuthPageReturnBack is set.
        LoginAuthActivity.onBackClicked(activity);
    }
}
