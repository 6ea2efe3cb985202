package com.mobile.auth.gatewayauth;

import android.view.View;

import java.util.LinkedHashMap;

/**
 * Same shape as ProtocolClickListener; the map and URL are fixed when it is built.
 */
class PrivacyClickListener implements View.OnClickListener {
    final LinkedHashMap map;
    final String url;
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    PrivacyClickListener(LoginAuthActivity activity, LinkedHashMap map, String url) {
        this.activity = activity;
        this.map = map;
        this.url = url;
    }

    public native void onClick(View view);
}
