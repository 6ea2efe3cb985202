package com.mobile.auth.gatewayauth.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client: links of the protocol page open in the same WebView. Returning true keeps the
 * WebView from loading the URL itself, as it is loaded here.
 */
class ProtocolWebViewClient extends WebViewClient {
    final AuthWebVeiwActivity activity; // 持有外部类引用

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    /**
     * The held activity lives as long as this client is attached to the WebView.
     */
    ProtocolWebViewClient(AuthWebVeiwActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Only this String overload is overridden; the framework's default for the WebResourceRequest
     * variant delegates to it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
