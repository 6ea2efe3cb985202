/*
 * Builds the CMCC variant of the base helper on top of the carrier SDK's AuthnHelper, with the
 * vendor key and name fixed to that carrier. The constructor is private, so only code of this
 * class, its native methods included, can create an instance; the static instance field starts as
 * null. Most methods are native overrides of the base class.
 */
package com.mobile.auth.gatewayauth.cmcc;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.BaseAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class CmccAuthHelper extends BaseAuthHelper {
    private static CmccAuthHelper instance;
    private AuthnHelper authnHelper;
    private TokenListener sdkTokenListener;
    private LoginAuthActivity loginActivity;
    private String sessionToken;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        // Explicitly reset to null each time the class is initialised.
        instance = null;
    }

    public native void a(LoginAuthActivity loginActivity);

    public static native CmccAuthHelper a(Context context, TokenResultListener tokenResultListener, String appId, String appSecret, int timeout);

    @Override
    public native void a();

    private CmccAuthHelper(Context context, TokenResultListener tokenResultListener, String appId, String appSecret, int timeout){
        this.context = context;
        this.tokenResultListener = tokenResultListener;
        this.appId = appId;
        this.appSecret = appSecret;
        // The application context is passed, not the caller's context, so the SDK singleton does
        // not keep an Activity alive.
        this.authnHelper = AuthnHelper.getInstance(this.context.getApplicationContext());
        // The timeout goes both to the carrier SDK and to the inherited field, so the two stay in
        // step.
        this.authnHelper.setOverTime(timeout);
        this.timeout = timeout;
        this.vendorKey = "cm_zyhl";
        this.vendorName = "CMCC";
        a();
    }

    @Override
    public native void a(String sessionId);

    @Override
    public native void a(String vendor, int timeout, PreLoginResultListener preLoginListener);

    @Override
    public native void a(Context context, String appId);

    public native void a(AuthThemeConfig authThemeConfig);

    @Override
    public native void b();

    @Override
    public native void c();

    public static native void i();

    @Override
    public native void a(boolean result, String code, String msg);

    @Override
    public native boolean b(String number);

    public native void d(String token);
}
