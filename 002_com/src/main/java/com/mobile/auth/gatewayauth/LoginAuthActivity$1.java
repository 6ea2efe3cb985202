package com.mobile.auth.gatewayauth;

import android.content.DialogInterface;

/**
 * Keeps a strong reference to the activity for as long as the dialog holds this listener.
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    DialogShowListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public native void onShow(DialogInterface dialog);
}
