package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * Bound to one activity instance.
 */
class SwitchClickListener implements View.OnClickListener {
    /**
     * Holds the activity, so it stays reachable for as long as a view keeps this listener.
     */
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    SwitchClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * A click on "switch to another way".
     */
    public void onClick(View view) {
        // Forwards the click to LoginAuthActivity together with the captured activity.
        LoginAuthActivity.onSwitchClicked(activity);
    }
}
