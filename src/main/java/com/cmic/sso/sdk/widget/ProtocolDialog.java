/*
 * Shows a protocol or terms page in a full-screen dialog: a title bar above a WebView that loads
 * the given URL. The constructor stores the title and URL, then runs setupWindow, which styles the
 * system bars from the shared AuthThemeConfig, builds the layout through createContentView, and
 * starts loading. The WebView field is set during construction and is used afterwards by the close
 * button and by dismiss.
 */
package com.cmic.sso.sdk.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.utils.TitleBarBuilder;

/**
 * Description: 协议页面弹窗
 */
public class ProtocolDialog extends Dialog {
    private String title;
    private String url;
    /**
     * Assigned only inside createContentView, so it is non-null once the constructor returns.
     */
    private WebView webView;

    public ProtocolDialog(Context context, int themeResId, String title, String url) {
        super(context, themeResId);
        // Title and url are stored before setupWindow runs, because setupWindow loads url and
        // createContentView reads title.
        this.title = title;
        this.url = url;
        setupWindow();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void setupWindow() {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //透明背景
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        //获取当前配置信息
        AuthThemeConfig config = AuthnHelper.getInstance(null).getAuthThemeConfig();
        // 5.0及以上设置statusBar及Navigation bar的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && config.getStatusBarColor() != 0) {
            // Runs only when a non-zero status bar color is configured; a value of 0 leaves the
            // system bars untouched, and the navigation bar takes the same color.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(config.getStatusBarColor());
            getWindow().setNavigationBarColor(config.getStatusBarColor());
        }
        //6.0及以上设置statusBar的字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light flag gives the status bar dark icons on a light background; otherwise the
            // visibility flags are reset.
            if (config.isLightColor()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        // Must come before the WebView calls below, since createContentView is what creates the
        // WebView.
        setContentView(createContentView());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below API 17 WebView registers these JavaScript interfaces by default, so they are
            // removed from the page's reach.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Loading the link in this same WebView and returning true keeps navigation inside
                // the dialog.
                ProtocolDialog.this.webView.loadUrl(link);
                return true;
            }
        });
        //加载url
        webView.loadUrl(url);
    }

    private ViewGroup createContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams fp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(fp);
        AuthnHelper authnHelper = AuthnHelper.getInstance(null);
        int titleBarLayoutID = authnHelper.getAuthThemeConfig().getClauseLayoutResID();
        // A null or empty title falls back to the default heading.
        String titleName = TextUtils.isEmpty(title) ? "服务条款" : title;
        // -1 means no custom clause layout is configured; the custom-layout branch passes no click
        // listener, so this class adds no close action there.
        if (titleBarLayoutID != -1) {
            View authClauseView = getLayoutInflater().inflate(titleBarLayoutID, layout, false);
            layout.addView(TitleBarBuilder.createTitleBar(getContext(), authClauseView,
                    1118481, 0, titleName, null));
        } else {
            layout.addView(TitleBarBuilder.createTitleBar(getContext(), null, 1118481,
                    2236962, titleName, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stops any page load in progress before cancelling the dialog.
                            webView.stopLoading();
                            cancel();
                        }
                    }));
        }
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(webView, layoutParams);
        return layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops loading after dismissal, however the dialog was closed.
        webView.stopLoading();
    }
}
