package com.mobile.auth.gatewayauth;

import android.view.View;

import java.util.LinkedHashMap;

/**
 * Holds the map and URL given at construction; both are final, so every click sees the same
 * values.
 */
class ProtocolClickListener implements View.OnClickListener {
    final LinkedHashMap map;
    final String url;
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    ProtocolClickListener(LoginAuthActivity activity, LinkedHashMap map, String url) {
        this.activity = activity;
        this.map = map;
        this.url = url;
    }

    public native void onClick(View view);
}
