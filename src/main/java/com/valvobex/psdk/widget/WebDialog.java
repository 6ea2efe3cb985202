/*
 * Shows a payment web page in a fixed-size dialog, hands payment-app links to the system and
 * reports the outcome to the SDK listener when the dialog closes. Every navigation passes through
 * toPayPage, which opens weixin and alipay links with a VIEW intent and sets flag. On dismiss, a
 * set flag triggers one OrderPollTask check that becomes onPay 1000 with the order id or onPay
 * 1001 with the error message. An unset flag reports 1001 with an order-cancelled message. The
 * page can clear the title or close the dialog through the ObjectJS bridge named android.
 */
package com.valvobex.psdk.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvobex.center.widget.LineProgressBar;
import com.valvobex.psdk.SSPAdTracking;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.bean.Payment;
import com.valvobex.psdk.task.OrderPollTask;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpListener;

import java.util.Map;

import org.json.JSONObject;

public class WebDialog extends Dialog {

    private final static String TAG = WebDialog.class.getSimpleName();

    private String mainUrl;
    private Context mContext;
    private LineProgressBar linePB;
    private WebView mWebView;
    private Payment payment;
    /**
     * Set only by toPayPage and never cleared. At dismiss it decides whether the order is checked
     * or reported as cancelled.
     */
    private boolean flag;//支付结果查询标志位
    private TextView title;

    public WebDialog(Context context, Payment p, String url) {
        super(context);
        mContext = context;
        payment = p;
        mainUrl = url;
        // initView must run before initWebView, because it creates mWebView and the progress bar
        // and title that the clients update.
        initView();
        initWebView();
        mWebView.loadUrl(mainUrl);
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through dismiss: from the close view, the
        // page's backGame call or the caller.
        setCancelable(false);
        setContentView(ResourceHelper.getIdByName(mContext, "layout", "ssp_web_dialog"));

        LinearLayout webContainer = findViewById(
                ResourceHelper.getIdByName(mContext, "id", "ssp_web_dia_container"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built on the application context and added to the container in code
        // rather than inflated.
        mWebView = new WebView(mContext.getApplicationContext());
        mWebView.setLayoutParams(params);
        webContainer.addView(mWebView);

        linePB = findViewById(ResourceHelper.getIdByName(mContext, "id", "ssp_web_dia_lpb"));
        linePB.setColor(ResourceHelper.getColorById(mContext, "ssc_main_color"));
        linePB.setProgress(0f);

        title = findViewById(ResourceHelper.getIdByName(mContext, "id", "ssp_web_dia_title"));

        View close = findViewById(ResourceHelper.getIdByName(mContext, "id", "ssp_web_dia_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (flag) {
                    OrderPollTask task = new OrderPollTask(mContext);
                    // Passing 1 and 0 makes a single attempt with no sleep.
                    task.check(payment.getOrderId(), new HttpListener() {

                        @Override
                        public void onResponse(JSONObject result) {
                            SDKLogger.d(TAG, payment.getOrderId() + " pay success");
                            // Success path: 1000 with the order id, then a purchase event carrying
                            // the order and product details.
                            SSPSDK.getInstance().getListener().onPay(
                                    1000, payment.getOrderId());
                            Map<String, Object> map = new ArrayMap<>();
                            map.put("orderId", payment.getOrderId());
                            map.put("productId", payment.getProductId());
                            map.put("productName", payment.getProductName());
                            map.put("productPrice", payment.getProductPrice());
                            SSPAdTracking.getInstance().onPurchase(map);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            SDKLogger.d(TAG, payment.getOrderId() + " pay fail: " + msg);
                            // Failure path: 1001 with the message from the failed check.
                            SSPSDK.getInstance().getListener().onPay(
                                    1001, msg);
                        }

                    }, 1, 0);
                }
                else {
                    // No payment link was ever opened, so the order is reported with 1001 and a
                    // cancel message.
                    SSPSDK.getInstance().getListener().onPay(
                            1001, "订单已取消");
                }
            }
        });
    }

    private void initWebView() {
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes ObjectJS to page scripts under the name android, which needs the JavaScript
        // enabled just above.
        mWebView.addJavascriptInterface(new ObjectJS(), "android");
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setSupportZoom(false);//设置webview不允许缩放
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setVerticalScrollBarEnabled(false);
        // Pages are always fetched fresh, and from API 21 a page never loads mixed HTTP content.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //以下是为了禁止访问外部资源，为了安全
        mWebView.getSettings().setAllowFileAccess(false); // 禁止外部js文件访问本地文件
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false); // 禁止外部js文件访问本地文件中资源
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false); // 禁止外部js文件访问本地任意文件
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);//去除webview的上下拉动空间的灰色背景
        mWebView.setWebViewClient(new WebViewClient() {
            // The string overload is the only one used before N, and the request overload is used
            // from N on. Both send the URL through toPayPage, so payment-app links never load
            // inside the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (toPayPage(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                String url = request.getUrl().toString();// 获取拦截到的 url（可能为http协议）
                if (toPayPage(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                // The bar takes the theme color while a page loads and turns transparent when
                // loading finishes, which hides it without removing it.
                linePB.setColor(ResourceHelper.getColorById(mContext, "ssc_main_color"));
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                linePB.setColor(Color.TRANSPARENT);
                super.onPageFinished(view, url);
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and goes straight to the bar.
                linePB.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The window is sized after super.show to 340 by 300 dp and centered.
        WindowManager.LayoutParams layoutParams= getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = SDKUtils.dip2px(mContext, 340);
        layoutParams.height = SDKUtils.dip2px(mContext, 300);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // super.dismiss leads to the dismiss listener that reports the payment result; the WebView
        // teardown runs here in the same call.
        super.dismiss();
        // The first dismiss destroys the WebView and nulls the field, so a second dismiss skips
        // the teardown.
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeAllViews();
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }

    private boolean toPayPage(WebView view, String url) {
        SDKLogger.d(TAG, "webview url: " + url);
        // A URL starting with weixin: or alipay counts as a payment-app hand-off; for example, one
        // starting alipays: matches, while an https URL returns false and loads normally.
        if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("alipay")) {
            flag = true;
            title.setText("支付进行中...");
            try {
                // If no app handles the link, startActivity throws and a toast asks the user to
                // install the app. The method still returns true, and flag stays set.
                mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch(Exception e) {
                Toast.makeText(mContext, "请先安装客户端后再支付！", Toast.LENGTH_LONG).show();
            }
            return true;
        } 
        return false;
    }

    /**
     * Page scripts call these methods off the UI thread, so each posts its view work with
     * runOnUiThread. The cast requires mContext to be an Activity.
     */
    class ObjectJS {

        @JavascriptInterface
        public void inBackPage() {// js方法执行  表示在反馈页面
            SDKLogger.d(TAG, "in pay feedback page");
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears the in-progress title once the page reports that it is showing the
                    // feedback view.
                    title.setText("");
                }
            });
        }

        @JavascriptInterface
        public void backGame() {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closing from the page goes through the overridden dismiss, so the order
                    // check or cancel report still runs.
                    dismiss();
                }
            });
        }
    }
}
