package com.mobile.auth.gatewayauth.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for the activity's WebView: the progress bar follows the load and hides when it
 * ends; a page opened without a title gets the page's own.
 */
class ProtocolChromeClient extends WebChromeClient {
    final AuthWebVeiwActivity activity; // 持有外部类引用

    static {
        // Loading a library that is already loaded is a no-op, so repeating it in every class
        // costs nothing.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    /**
     * The activity whose progress bar and title this client updates, through the activity's static
     * accessors.
     */
    ProtocolChromeClient(AuthWebVeiwActivity activity) {
        super();
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        AuthWebVeiwActivity.progressBarOf(activity).setProgress(newProgress);
        // Progress runs from 0 to 100. At 100 the bar is removed from layout (GONE); below that it
        // is shown.
        AuthWebVeiwActivity.progressBarOf(activity).setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        // A title passed in the intent always wins. The page's title is used only when none was
        // given, and it is reapplied on every progress update.
        if (TextUtils.isEmpty(AuthWebVeiwActivity.titleOf(activity)) && !TextUtils.isEmpty(view.getTitle())) {
            AuthWebVeiwActivity.titleViewOf(activity).setText(view.getTitle());
        }
    }
}
