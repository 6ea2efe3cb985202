package com.mobile.auth.gatewayauth.activity;

import android.view.View;

/**
 * Click listener that keeps a reference to the activity it serves. It loads the same library
 * because its onClick is native.
 */
class AuthWebVeiwActivity$1 implements View.OnClickListener {
    final AuthWebVeiwActivity activity;

    /**
     * The activity reference is final and set only here, so the listener always belongs to one
     * activity.
     */
    AuthWebVeiwActivity$1(AuthWebVeiwActivity activity) {
        this.activity = activity;
    }

    public native void onClick(View v);

    static {
        // Each class loads the library in its own static block, since any of them may be
        // initialized first.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
