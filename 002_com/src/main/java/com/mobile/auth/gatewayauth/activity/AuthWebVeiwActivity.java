package com.mobile.auth.gatewayauth.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthUIConfig;

/**
 * Screen that hosts a WebView with a title bar, progress bar and back button. Its lifecycle
 * methods are native, so they need the library loaded below.
 */
public class AuthWebVeiwActivity extends Activity {
    private WebView webView;
    private String url;
    private String title;
    private ProgressBar progressBar;
    private TextView titleView;
    private native void a();

    private RelativeLayout rootLayout;
    private AuthUIConfig uiConfig;
    private ImageButton backButton;

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    static {
        // The library must be loaded before any native method runs. A failed load throws
        // UnsatisfiedLinkError when the class initializes.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    // Accessors reached from the native callbacks of the listener classes
    static ProgressBar access$9700(AuthWebVeiwActivity activity) {
        return activity.progressBar;
    }

    static String access$9800(AuthWebVeiwActivity activity) {
        return activity.title;
    }

    static TextView access$9900(AuthWebVeiwActivity activity) {
        return activity.titleView;
    }
}
