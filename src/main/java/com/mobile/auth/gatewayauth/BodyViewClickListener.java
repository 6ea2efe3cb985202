package com.mobile.auth.gatewayauth;

import android.view.View;

import java.util.LinkedHashMap;

/**
 * Holds the view configs and the key given at construction; both are final, so every click sees the
 * same values.
 */
class BodyViewClickListener implements View.OnClickListener {
    final LinkedHashMap viewConfigs;
    final String viewKey;
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    BodyViewClickListener(LoginAuthActivity activity, LinkedHashMap viewConfigs, String viewKey) {
        this.activity = activity;
        this.viewConfigs = viewConfigs;
        this.viewKey = viewKey;
    }

    /**
     * A click on the app's custom view in the page's body: viewConfigs holds the app's view
     * configs and viewKey is the key of this one, whose CustomInterface hears the click.
     */
    public void onClick(View view) {
        // The entry is looked up at click time in the live map, so each click sees the current
        // entry for viewKey, or none.
        AuthRegisterViewConfig config = (AuthRegisterViewConfig) viewConfigs.get(viewKey);
        // A missing entry, or one without a CustomInterface, makes the click do nothing.
        if (config != null && config.getCustomInterface() != null) {
            // The activity is passed as the Context.
            config.getCustomInterface().onClick(activity);
        }
    }
}
