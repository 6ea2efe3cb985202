/*
 * Shows one web page in an in-app WebView, taking the URL from the launching Intent's "url" extra,
 * with a title, a thin progress bar and back, about and close buttons. onCreate inflates the
 * layout and makes the status bar transparent over the content. initView then builds the WebView
 * and passes it, with the title view and progress bar, to initWebView, whose clients update those
 * two views as pages load. Links whose URL does not start with "http" go to the system as
 * ACTION_VIEW intents instead of loading. Back walks the web history before closing, and onDestroy
 * tears the WebView down.
 */
package com.valvobex.center.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvobex.utils.ResourceHelper;

/**
 * 内置WebActivity
 */
public class WebActivity extends Activity {
    /**
     * Created in initView and set to null in onDestroy; both back handlers read it, so they rely
     * on it existing between those two points.
     */
    private WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id here are found by resource name through ResourceHelper.
        setContentView(ResourceHelper.getIdByName(this, "layout", "ssc_web_act"));
        setStatusBar();
        initView();
    }

    /**
     * 适配异形屏
     */
    protected void setStatusBar() {
        // On API 21 and up the content is laid out behind the status bar and the bar is drawn
        // transparent; on API 19 and 20 the translucent-status flag is used instead.
        if (Build.VERSION.SDK_INT >= 21) {
            // 全屏内容延伸显示 不被顶部 底部系统导航条遮挡
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // On API 23 and up this call replaces the visibility flags set above with the
        // light-status-bar flag, which draws dark icons, plus the full-screen layout flag.
        if (Build.VERSION.SDK_INT >= 23) {
            //字体是黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void initView() {
        LinearLayout container = findViewById(ResourceHelper.getIdByName(this, "id", "ssc_web_act_container"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Built with the application context rather than this Activity, so the view itself holds
        // no reference to the Activity; it is added in code to fill the container.
        this.mWeb = new WebView(getApplicationContext());
        this.mWeb.setLayoutParams(lp);
        container.addView(this.mWeb);

        final LineProgressBar lpb = findViewById(ResourceHelper.getIdByName(this, "id", "ssc_web_act_lpb"));
        lpb.setColor(ResourceHelper.getColorById(this, "ssc_main_color"));
        lpb.setProgress(0f);

        TextView title = findViewById(ResourceHelper.getIdByName(this, "id", "ssc_web_act_title"));

        // initWebView also starts the page load, so the title and progress bar must be found
        // before this call.
        initWebView(mWeb, title, lpb);
        findViewById(ResourceHelper.getIdByName(this, "id", "ssc_web_act_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: step back through web history while possible,
                // otherwise close.
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    finish();
                }
            }
        });

        findViewById(ResourceHelper.getIdByName(this, "id", "ssc_web_act_about")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSToast.showToast(WebActivity.this, "更多功能，敬请期待！", false, true);
            }
        });

        findViewById(ResourceHelper.getIdByName(this, "id", "ssc_web_act_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWebView(WebView cusWeb, final TextView webTitle, final LineProgressBar lpb) {
        WebSettings webSettings = cusWeb.getSettings();
        // JavaScript and DOM storage are on; zoom is off, and wide viewport with overview mode
        // fits wide pages to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        cusWeb.setVerticalScrollBarEnabled(false);

        // With no cache every load goes to the network; on API 21 and up an HTTPS page may not
        // load HTTP sub-resources.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //关闭file域的访问
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        cusWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cusWeb.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        //url跳转，拦截处理落地页url
        cusWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL not starting with "http" goes to the system, e.g. a mailto: link opens a
                // mail app; if no app handles it, startActivity throws, the exception is caught
                // and a toast shown. Returning true keeps the WebView from loading it in either
                // case.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    //存在其他协议
                    try {
                        //尝试跳转处理
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SSToast.showToast(WebActivity.this, "未安装跳转目标程序", false, true);
                    }
                    return true;
                } else {
                    // For web URLs the default result lets the WebView load the page itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                if (!url.startsWith("http") && !url.startsWith("https")) {
                    //存在其他协议
                    try {
                        //尝试跳转处理
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SSToast.showToast(WebActivity.this, "未安装跳转目标程序", false, true);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar color is restored at each page start because onPageFinished hides the
                // bar by making it transparent.
                lpb.setColor(ResourceHelper.getColorById(view.getContext(), "ssc_main_color"));
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden by color, not removed, so it keeps the last progress value.
                lpb.setColor(Color.TRANSPARENT);
                super.onPageFinished(view, url);
            }
        });

        //进度条设置，标签页标题处理
        cusWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView web, final String title) {
                webTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, as reported by WebChromeClient.
                lpb.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        // The URL comes only from the "url" extra, so callers must put it in the Intent that
        // starts this Activity.
        cusWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Stores one cookie for the URL in the shared CookieManager; below API 21 a CookieSyncManager
     * instance is created first.
     */
    private void syncCookie(String url, String cookie) {
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
    }

    @Override
    public void onBackPressed() {
        // Back goes through web history first and only finishes the Activity when nothing is left
        // to go back to.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWeb != null) {
            // Loading a blank page and stopping first halts the running page before the clients
            // are removed, so no further callbacks reach the title or progress bar.
            mWeb.loadUrl("about:blank");
            mWeb.stopLoading();
            mWeb.setWebChromeClient(null);
            mWeb.setWebViewClient(null);

            mWeb.removeAllViews();
            // The view is detached from its parent before destroy(), which the WebView
            // documentation asks for.
            if (null != mWeb.getParent()) {
                ((ViewGroup) mWeb.getParent()).removeView(mWeb);
            }

            mWeb.setTag(null);
            mWeb.clearHistory();
            mWeb.clearFormData();
            mWeb.clearCache(true);
            mWeb.destroy();
            // Cleared so that the null check above skips the teardown if onDestroy runs again.
            mWeb = null;
        }
        super.onDestroy();
    }
}
