/*
 * Holds the state that carrier-specific authentication helpers share: app credentials, timeouts,
 * listeners, session and response fields, request parameters, and separate monitoring records for
 * login and pre-login. Every method except reportResult is native, so the Java side mainly holds
 * fields that subclasses and the native library read and write. The static initializer loads that
 * library before any of these methods can run.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.model.MonitorStruct;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class BaseAuthHelper {
    /**
     * Held weakly so that keeping the helper alive does not keep the Activity from being
     * collected; the referent can be null once it is gone.
     */
    protected WeakReference<Activity> activityRef;
    protected AuthUIControlClickListener uiClickListener;
    /**
     * Private, unlike the other fields, so subclasses cannot reach the UI configuration directly.
     */
    private  AuthUIConfig uiConfig;
    protected Context context;
    protected String appId;
    protected String appSecret;
    protected String authCode;
    protected String vendorKey;
    protected String vendorName;
    protected int timeout;
    protected int operatorTimeout;
    protected TokenResultListener tokenResultListener;
    protected PreLoginResultListener preLoginResultListener;
    /**
     * Starts as an empty string rather than null, as does phoneNumber, so code reading them before
     * they are set gets "" and not null.
     */
    protected String sessionId = "";
    protected String phoneNumber = "";
    protected String requestId;
    protected String responseCode;
    protected String responseMessage;
    protected String responseData;
    /**
     * Starts at -1 before any status has been recorded.
     */
    protected int status = -1;
    /**
     * Created with the object, like resultCache and both monitor records, so each helper has its
     * own and none is null at construction.
     */
    protected HashMap<String, Object> params = new HashMap<>();
    protected HashMap resultCache = new HashMap<>();
    protected MonitorStruct loginMonitorStruct = new MonitorStruct();
    protected MonitorStruct preLoginMonitorStruct = new MonitorStruct();
    protected String carrierName;

    static {
        // Runs once when the class is initialised; if the library cannot be found, class loading
        // fails with UnsatisfiedLinkError and no native method can be called.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    protected native void a(int status);

    protected native void a(String code, String msg, String data);

    /**
     * Forwards its three arguments unchanged to the native three-string overload.
     */
    protected void reportResult(String code, String msg, String data) {
        a(code, msg, data);
    }

    protected native void recordAction(String action);

    protected native void finishPreLogin();

    protected native void c(String carrier);

    protected native void f();

    protected native void a(boolean result, String code, String msg);

    protected native void g();

    public native void a(Context context);

    public native void a(String sessionId);

    public native void a(MonitorStruct jsMonitorStruct);

    public native void a(MonitorStruct jsMonitorStruct, int mode);

    public native AuthUIControlClickListener h();

    private static native String d(String s);

    public native void a(String vendor, String version);

    public native void a(AuthUIControlClickListener uiControlClickListener);

    public native void a(TokenResultListener tokenResultListener);

    public native void a(Context context, String appId);

    public native void a();

    public native void a(AuthUIConfig uiConfig);

    public native void a(String vendor, int timeout, PreLoginResultListener preLoginListener);

    public native boolean b(String number);

    public native void b();

    public native void c();

    public native void b(String appId, String appSecret);

    public native void d();

    public native void e();

}
