package com.mobile.auth.gatewayauth.activity;

import android.view.View;

/**
 * Click listener of the back button: the protocol page closes.
 */
class ProtocolBackClickListener implements View.OnClickListener {
    final AuthWebVeiwActivity activity;

    /**
     * The activity reference is final and set only here, so the listener always belongs to one
     * activity.
     */
    ProtocolBackClickListener(AuthWebVeiwActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Finishing the activity leads to onDestroy, which detaches and destroys the WebView.
        activity.finish();
    }

    static {
        // Each class loads the library in its own static block, since any of them may be
        // initialized first.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
