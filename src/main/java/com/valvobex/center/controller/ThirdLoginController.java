/*
 * Drives third-party sign-in and sharing: carrier one-tap login through PhoneNumberAuthHelper,
 * WeChat login and web-page sharing through IWXAPI, and a loading dialog with a five-second
 * timeout. Both SDK handles live in static fields that later calls use without null checks, so
 * initForAliAuth must run before loginByOneKey and initWeChat before the WeChat methods.
 * loginByOneKey shows the loading dialog, configures the auth page and asks for a token. The
 * listener installed in initForAliAuth then hides the dialog when the page is up, exchanges the
 * token through UserAction.thirdLogin, or falls back to MainLoginDialog. Sharing downloads a
 * thumbnail on a background thread and sends the WeChat request from a Handler callback.
 */
package com.valvobex.center.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.valvobex.center.widget.BaseDialog;
import com.valvobex.center.widget.MainLoginDialog;
import com.valvobex.center.widget.SSToast;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

//含第三方操作类
public class ThirdLoginController {
    private static final String TAG = ThirdLoginController.class.getSimpleName();

    /**
     * Written only by initForAliAuth, which also returns it.
     */
    private static boolean checkRet;
    /**
     * Set when the SDK reports the auth page is up and cleared after a successful server login.
     * onTokenFailed reads it to choose between a toast on the open page and opening
     * MainLoginDialog.
     */
    private static boolean isShowedAuthPage;
    /**
     * Type value sent with the carrier token to UserAction.thirdLogin.
     */
    private static final int TYPE_THIRD_ALI = 1;
    private static PhoneNumberAuthHelper mAlicomAuthHelper;

    /**
     * Set by initWeChat, and used directly by loginByWeChat and shareByWeChat, so initWeChat must
     * have run before either of them.
     */
    private static IWXAPI api;

    //初始化阿里sdk
    public static boolean initForAliAuth(final Activity activity) {
        // The auth key comes from shared preferences. With none stored, the helper is never
        // created and false is returned, so loginByOneKey must not follow in that case.
        String privateKey = SDKUtils.getSP(activity, "aliPhoneAuthKey", "");
        if (TextUtils.isEmpty(privateKey)) {
            return false;
        }
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                // The SDK callbacks are moved onto the UI thread because they show toasts and
                // dialogs and start login flows.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SDKLogger.d(TAG, "onTokenSuccess:" + ret);

                        TokenRet tokenRet = null;
                        try {
                            // A parse failure leaves tokenRet null, and then this callback does
                            // nothing.
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only the two codes below are acted on, and every other success code is
                        // ignored. Per the inline comments, 600001 marks the auth page as shown
                        // and 600000 marks a token as obtained.
                        if(tokenRet != null) {
                            // 授权页已拉起
                            if ("600001".equals(tokenRet.getCode())) {
                                isShowedAuthPage = true;
                                hideLoadingDialog();

                            } else if("600000".equals(tokenRet.getCode())){
                                // 获取token成功，进行第三方登录
                                UserAction.thirdLogin(activity, TYPE_THIRD_ALI, tokenRet.getToken(), new HttpListener() {
                                    @Override
                                    public void onResponse(JSONObject obj) throws JSONException {
                                        // On server success the SDK loading and the auth page are
                                        // closed before the response goes to LoginController. The
                                        // flag is reset so that a later token failure opens
                                        // MainLoginDialog instead of toasting.
                                        mAlicomAuthHelper.hideLoginLoading();
                                        mAlicomAuthHelper.quitLoginPage();
                                        isShowedAuthPage = false;
                                        LoginController.getInstance().loginSuccess(activity, obj);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        // The auth page is left open here; only the SDK loading is
                                        // hidden and the server message is shown.
                                        mAlicomAuthHelper.hideLoginLoading();
                                        SSToast.showToast(activity, msg, false, true);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                SDKLogger.d(TAG, "onTokenFailed:" + ret);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both loading indicators are cleared before the code check, so they also
                        // close for the two codes that return early.
                        hideLoadingDialog();
                        mAlicomAuthHelper.hideLoginLoading();
                        //700000、600017这两种返回码不做处理
                        try {
                            // If parsing throws or yields null, control falls through to the
                            // generic failure handling below.
                            TokenRet tokenRet = JSON.parseObject(ret, TokenRet.class);
                            if (tokenRet != null) {
                                if ("700000".equals(tokenRet.getCode()) || "600017".equals(tokenRet.getCode())) {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //获取token失败
                        if(isShowedAuthPage){
                            SSToast.showToast(activity, ResourceHelper.getStringById(activity, "ssc_onekey_err2"), true, true);

                        }else{
                            //弹出登录界面
                            MainLoginDialog dialog = new MainLoginDialog(activity, false, false);
                            dialog.show();
                        }

                    }
                });
            }
        });

        // debug
        if (!TextUtils.isEmpty(SDKUtils.getMetaData(activity, "SS_DEBUG"))) {
            // Logging is enabled only when SS_DEBUG parses as true (case-insensitive); any other
            // non-empty value disables it.
            mAlicomAuthHelper.setLoggerEnable(Boolean.parseBoolean(SDKUtils.getMetaData(activity, "SS_DEBUG")));
        }

        // 设置授权key
        mAlicomAuthHelper.setAuthSDKInfo(privateKey);

        // 检查当前身份认证环境是否支持认证
        checkRet = mAlicomAuthHelper.checkEnvAvailable();
        // The environment check result is stored and returned, so the caller can decide whether to
        // offer one-tap login.
        return checkRet;
    }

    //初始化微信
    public static void initWeChat(Activity activity, String appId) {
        // The API is created and registered with the given appId. loginByWeChat and shareByWeChat
        // check for a stored wxAppId separately and do not compare it with this one.
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
    }

    //微信登录
    public static boolean loginByWeChat(Activity activity) {
        //从sp获取微信第三方appId
        String wxAppId = SDKUtils.getSP(activity, "wxAppId", "");
        if (TextUtils.isEmpty(wxAppId))
            return false;

        // Both failures return false without a toast, unlike shareByWeChat, so the caller must
        // give any feedback.
        if (!api.isWXAppInstalled())
            return false;

        // Returning true only means the auth request was handed to the SDK through sendReq; the
        // login result comes back later by another path.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ss_sdk";
        api.sendReq(req);

        return true;
    }

    //微信分享网址
    public static void shareByWeChat(Activity activity, final JSONObject jsonObject) {
        //从sp获取微信第三方appId
        String wxAppId = SDKUtils.getSP(activity, "wxAppId", "");
        if (TextUtils.isEmpty(wxAppId)) {
            SSToast.showToast(activity, ResourceHelper.getStringById(activity, "ssc_no_wx_appId"), false, true);
            return;
        }

        if (!api.isWXAppInstalled()) {
            SSToast.showToast(activity, ResourceHelper.getStringById(activity, "ssc_start_wx_error"), false, true);
            return;
        }

        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // optString returns an empty string for a missing key, so absent fields become empty text
        // rather than null.
        webpage.webpageUrl = jsonObject.optString("pageUrl");

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = jsonObject.optString("title");
        msg.description = jsonObject.optString("summary");

        //下载图片
        LoadThumbImgTask loadImgTask = new LoadThumbImgTask(activity, jsonObject.optString("thumbImgUrl"), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message handleMsg) {
                // obj is always the PNG byte array from LoadThumbImgTask, taken from either the
                // download or the fallback drawable.
                msg.thumbData = (byte[]) handleMsg.obj;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "ssc_web_share_" + System.currentTimeMillis();//transaction字段用于唯一标识一个请求
                req.message = msg;

                //分享到聊天界面或朋友圈
                int type = jsonObject.optInt("type", 1);
                if (type == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (type == 2) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }

                api.sendReq(req);// 发送消息到微信
                // Returning false leaves the message unconsumed, which has no further effect for a
                // plain Handler.
                return false;
            }
        }));
        loadImgTask.start();
    }

    //下载图片类
    static class LoadThumbImgTask extends Thread {

        private Context mContext;
        private Handler mHandler;
        private String mUrl;

        public LoadThumbImgTask(Context context, String url, Handler callbackHandler) {
            mContext = context;
            mHandler = callbackHandler;
            mUrl = url;
        }

        @Override
        public void run() {
            // bmp is assigned on every path: by the decode in the try block or by the fallback in
            // the catch block.
            Bitmap bmp;
            try {
                // Only URLs ending in .png or .jpg are fetched. For example, thumb.webp, or
                // a.jpg?x=1 with a query after the extension, throws here and gets the fallback
                // image.
                if (TextUtils.isEmpty(mUrl) || (!mUrl.endsWith(".png") && !mUrl.endsWith(".jpg"))) {
                    throw new IllegalArgumentException();
                }

                URL pictureUrl = new URL(mUrl);
                HttpURLConnection conn = (HttpURLConnection) pictureUrl.openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                // try-with-resources closes the stream, and finally disconnects the connection,
                // whether decoding succeeds or throws.
                try (InputStream is = conn.getInputStream()) {
                    bmp = BitmapFactory.decodeStream(is);
                } finally {
                    conn.disconnect();
                }
                // A body that is not an image decodes to null and takes the fallback as well.
                if (bmp == null) {
                    throw new IllegalArgumentException();
                }

            } catch (Exception e) {
                // Any failure, including a bad URL, a network error or an undecodable body, falls
                // back to the bundled image.
                bmp = BitmapFactory.decodeResource(mContext.getResources(), ResourceHelper.getIdByName(mContext, "drawable", "ssc_ic_float_img"));
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is re-encoded as PNG, and these bytes become WeChat's thumbData. PNG is
            // lossless, so the quality value 100 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] data = baos.toByteArray();
            try {
                // Closing a ByteArrayOutputStream has no effect; the catch exists only for the
                // checked exception.
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The message is tied to mHandler, so sendMessage delivers it on the handler's Looper
            // thread rather than on this download thread.
            Message msg = mHandler.obtainMessage();
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }


    //阿里一键登录
    public static void loginByOneKey(Activity activity) {
        // Order matters here. The loading dialog and its 5000 ms timer start first, the auth UI is
        // configured next, and then a token is requested with a 5000 ms timeout. Results arrive
        // through the listener set in initForAliAuth.
        showLoadingDialog(activity);
        configLoginTokenLandDialog(activity);
        //调起一键登录弹窗
        mAlicomAuthHelper.getLoginToken(activity, 5000);
    }


    /**
     * 设置授权页面UI
     */
    private static void configLoginTokenLandDialog(final Activity activity) {
        // Removes any layout registered by an earlier call before adding the one below.
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        // ssc_other_login为自定义布局
        mAlicomAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(ResourceHelper.getIdByName(activity, "layout", "ssc_other_login"), new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The tv_other_login view closes the auth page and opens MainLoginDialog,
                        // the same fallback used when no auth page was shown.
                        findViewById(ResourceHelper.getIdByName(activity, "id", "tv_other_login")).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlicomAuthHelper.quitLoginPage();

                                //其他方式登录
                                MainLoginDialog dialog = new MainLoginDialog(activity, false, false);
                                dialog.show();
                            }
                        });

                        // The icon container is moved 145 dp down, converted to pixels for the
                        // screen density. The cast requires its parent to be a RelativeLayout.
                        int top = SDKUtils.dip2px(getContext(), 145);
                        View container = findViewById(ResourceHelper.getIdByName(activity, "id", "container_icon"));
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                        layoutParams.topMargin = top;

                    }
                })
                .build());

        // The privacy line links UserAction.URL_USER_PROTOCOL under the localized title wrapped in
        // 《》, and third-party vendor protocols get the same brackets.
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPageBackgroundPath("ssc_bg_dialog") //页面背景图
                .setDialogWidth(326)
                .setDialogHeight(250)
                .setDialogBottom(false)
                .setAuthPageActIn("ssc_in_activity", "ssc_out_activity") //打开授权页动画
                .setAuthPageActOut("ssc_in_activity", "ssc_out_activity") //关闭授权页动画
                .setNavHidden(true) //隐藏导航栏
                .setCheckboxHidden(true) //隐藏勾选框
                .setLogoHidden(true) //隐藏logo
                .setSloganHidden(true) //隐藏标语
                .setSwitchAccHidden(true) //隐藏切换按钮
                .setNumFieldOffsetY(10)                 // 号码栏Y轴偏移 单位dp
                .setNumberLayoutGravity(Gravity.CENTER_VERTICAL) //号码的位置
                .setNumberSize(20)
                .setLogBtnBackgroundPath("ssc_sel_pos_btn") //登录按钮背景
                .setLogBtnLayoutGravity(Gravity.CENTER_VERTICAL)
                .setLogBtnOffsetY(60)
                .setLogBtnWidth(280)
                .setLogBtnHeight(36)
                .setLogBtnTextColor(Color.parseColor("#282828"))
                .setProtocolGravity(Gravity.CENTER_VERTICAL) // 协议栏的位置
                .setPrivacyOffsetY_B(20)                 // 协议栏相对屏幕底部Y轴偏移 单位dp
                .setAppPrivacyOne("《" + ResourceHelper.getStringById(activity, "ssc_protocol_title") + "》", UserAction.URL_USER_PROTOCOL) // 协议一名称：协议一链接
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#282828"))          // 隐私栏基础文字颜色：协议的颜色
                .setVendorPrivacyPrefix("《")                    // 第三方厂商协议符号前缀
                .setVendorPrivacySuffix("》")                   // 第三方厂商协议符号后缀
                .create());
    }

    // 显示loading的timer
    private static CountDownTimer timer;
    // loading框
    private static BaseDialog loadingDialog;

    /**
     * Shows the loading dialog and starts a 5000 ms countdown whose finish hides it, so the dialog
     * closes even if no token callback arrives.
     */
    private static void showLoadingDialog(Activity context) {
        // The dialog is created once for each activity and reused while that activity calls.
        if(loadingDialog == null || loadingDialog.getOwnerActivity() != context) {
            loadingDialog = new BaseDialog(context, false);
            loadingDialog.setOwnerActivity(context);
        }
        loadingDialog.show();

        // 最大一个超时5s
        timer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // 隐藏loading
                hideLoadingDialog();
            }
        };
        timer.start();
    }

    // 隐藏loading
    private static void hideLoadingDialog() {
        // Each part is checked before use, so this works when no dialog or timer exists.
        // Cancelling the timer prevents a pending onFinish from firing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (timer != null) {
            timer.cancel();
        }
    }
}
