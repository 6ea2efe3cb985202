package com.mobile.auth.gatewayauth;

import android.view.View;

import java.util.LinkedHashMap;

/**
 * Same shape as BodyViewClickListener; the view configs and the key are fixed when it is built.
 */
class NavViewClickListener implements View.OnClickListener {
    final LinkedHashMap viewConfigs;
    final String viewKey;
    final LoginAuthActivity activity;

    static {
        // The log library loads when this class initializes. If it is missing, class
        // initialization fails before any listener can be built.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    NavViewClickListener(LoginAuthActivity activity, LinkedHashMap viewConfigs, String viewKey) {
        this.activity = activity;
        this.viewConfigs = viewConfigs;
        this.viewKey = viewKey;
    }

    /**
     * A click on the app's custom view in the page's title bar: viewConfigs holds the app's view
     * configs and viewKey is the key of this one, whose CustomInterface hears the click.
     */
    public void onClick(View view) {
        // The config is looked up at click time, so a view removed from the map after this
        // listener was built does nothing when clicked.
        AuthRegisterViewConfig config = (AuthRegisterViewConfig) viewConfigs.get(viewKey);
        if (config != null && config.getCustomInterface() != null) {
            config.getCustomInterface().onClick(activity);
        }
    }
}
