package com.mobile.auth.gatewayauth.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the activity's WebView. Progress updates go to a native method.
 */
class AuthWebVeiwActivity$2 extends WebChromeClient {
    final AuthWebVeiwActivity activity; // 持有外部类引用

    static {
        // Loading a library that is already loaded is a no-op, so repeating it in every class
        // costs nothing.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    /**
     * The activity is stored so the native callback can reach it through the activity's static
     * accessors.
     */
    AuthWebVeiwActivity$2(AuthWebVeiwActivity activity) {
        super();
        this.activity = activity;
    }

    public native void onProgressChanged(WebView view, int newProgress);
}
