/*
 * Relays each change of the protocol checkbox to its page: the box first takes the configured
 * checked or unchecked image, then the app's click listener hears code 700003 with the new state
 * as a small JSON object.
 */
package com.mobile.auth.gatewayauth;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    CheckedChangeListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoginAuthActivity.showCheckedImage(activity, isChecked);
        LoginAuthActivity.notifyClick(activity, "700003", "{\"isChecked\":" + isChecked + "}");
    }
}
