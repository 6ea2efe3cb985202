/*
 * Shows a web page under a title bar with a thin progress strip, all built in code around an
 * inflated action bar. onCreate reads the URL and title from the launching intent. It takes
 * styling from the current AuthUiManager's AuthUIConfig when there is one, lays out the views,
 * applies the styling and then loads the page. Three helper classes handle the back button,
 * progress and title, and link navigation; they reach this activity's private fields through the
 * static accessors at the end.
 */
package com.mobile.auth.gatewayauth.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.R;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUiManager;

/**
 * Screen that hosts a WebView with a title bar, progress bar and back button: the protocol page the
 * login page's links open, with the page (EXTRA_URL) and its title (EXTRA_TITLE).
 */
public class AuthWebVeiwActivity extends Activity {
    /**
     * Intent extra keys read in onCreate; a missing extra leaves url or title null.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private WebView webView;
    private String url;
    private String title;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * The title bar as the login page's config describes the protocol page's.
     */
    private void applyUiConfig() {
        // With no config every step below is skipped, including the JavaScript switch, so the
        // WebView keeps its default setting.
        if (uiConfig == null) {
            return;
        }
        findViewById(R.id.authsdk_title_rl).setBackgroundColor(uiConfig.getWebNavColor());
        titleView.setTextColor(uiConfig.getWebNavTextColor());
        // A size of 0 or less keeps the text size from the layout.
        if (uiConfig.getWebNavTextSize() > 0) {
            titleView.setTextSize(uiConfig.getWebNavTextSizeUnit(), uiConfig.getWebNavTextSize());
        }
        // A drawable object wins over a resource name; getIdentifier returns 0 when no drawable of
        // that name exists in the app package.
        if (uiConfig.getWebNavReturnImgDrawable() != null) {
            backButton.setImageDrawable(uiConfig.getWebNavReturnImgDrawable());
        } else if (!TextUtils.isEmpty(uiConfig.getWebNavReturnImgPath())) {
            backButton.setImageResource(getResources().getIdentifier(uiConfig.getWebNavReturnImgPath(), "drawable", getPackageName()));
        }
        // 0 counts as unset, so the window's status bar color is left as it is.
        if (uiConfig.getWebViewStatusBarColor() != 0) {
            getWindow().setStatusBarColor(uiConfig.getWebViewStatusBarColor());
        }
        webView.getSettings().setJavaScriptEnabled(uiConfig.isWebSupportedJavascript());
    }

    private RelativeLayout rootLayout;
    private AuthUIConfig uiConfig;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        uiConfig = AuthUiManager.getCurrent() == null ? null : AuthUiManager.getCurrent().getAuthUIConfig();
        rootLayout = new RelativeLayout(this);
        // Inflated with rootLayout as parent but not attached, so the layout's own parameters are
        // kept when it is added on the next line.
        View bar = getLayoutInflater().inflate(R.layout.widget_pns_action_bar, rootLayout, false);
        rootLayout.addView(bar);
        backButton = (ImageButton) bar.findViewById(R.id.pns_nav_return);
        backButton.setOnClickListener(new ProtocolBackClickListener(this));
        titleView = (TextView) bar.findViewById(R.id.pns_nav_title);
        // A null or empty title leaves the bar blank until ProtocolChromeClient shows the page's
        // own title.
        titleView.setText(title);
        webView = new WebView(this);
        webView.setId(R.id.authsdk_webview);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.authsdk_title_rl);
        rootLayout.addView(webView, lp);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(R.id.authsdk_progressBar);
        // Height is 2 dp rounded to pixels: at density 3.0, 2*3+0.5 = 6.5 becomes 6 px; at density
        // 1.5, 3.5 becomes 3 px.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (2 * getResources().getDisplayMetrics().density + 0.5f));
        lp.addRule(RelativeLayout.BELOW, R.id.authsdk_title_rl);
        // Added after the WebView and anchored below the same view, so it overlaps the top edge of
        // the page and draws above it.
        rootLayout.addView(progressBar, lp);
        setContentView(rootLayout);
        // Must follow setContentView, because it looks up authsdk_title_rl through the activity,
        // which finds nothing before content is set.
        applyUiConfig();
        // Both clients are attached before loadUrl, so the callbacks of the first load reach them.
        webView.setWebChromeClient(new ProtocolChromeClient(this));
        webView.setWebViewClient(new ProtocolWebViewClient(this));
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from the layout first, so no view in the hierarchy still holds
        // it once it is destroyed.
        rootLayout.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    static {
        // Loads the SDK's native library, as the page's other classes do. A failed load throws
        // UnsatisfiedLinkError when the class initializes.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    // Accessors for ProtocolChromeClient
    static ProgressBar progressBarOf(AuthWebVeiwActivity activity) {
        return activity.progressBar;
    }

    static String titleOf(AuthWebVeiwActivity activity) {
        // Returns the intent extra, not the text on screen; ProtocolChromeClient replaces the
        // shown title only while this is empty.
        return activity.title;
    }

    static TextView titleViewOf(AuthWebVeiwActivity activity) {
        return activity.titleView;
    }
}
