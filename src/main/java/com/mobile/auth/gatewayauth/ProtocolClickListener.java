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

    /**
     * A click on the app's custom view in the page's body: map holds the app's view configs and url is the key
     * of this one, whose CustomInterface hears the click.
     */
    public void onClick(View view) {
        AuthRegisterViewConfig config = (AuthRegisterViewConfig) map.get(url);
        if (config != null && config.getCustomInterface() != null) {
            config.getCustomInterface().onClick(activity);
        }
    }
}
