/*
 * Holds the state of an authentication core: a context, a device id, a per-instance random session
 * id, and token, secret, signature and extra strings. All behaviour beyond construction is in
 * native methods, which bind to the library loaded in the static initializer. The public
 * constructor computes the device id through DeviceIdFactory and stores it in the static deviceId
 * field. As a result, every new instance replaces the value that all instances and callers read.
 */
package com.mobile.auth.gatewayauth.core;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.identifier.DeviceIdFactory;
import com.mobile.auth.gatewayauth.model.UStruct;

import java.util.Map;
import java.util.UUID;

public class AuthCore {

    /**
     * Volatile, so once a reference is stored here, other threads read that reference instead of a
     * stale null.
     */
    private static volatile AuthCore authCore = null;
    /**
     * Static and public: it stays null until the Context constructor first runs, and after that it
     * holds the id from the most recently constructed instance.
     */
    public static String deviceId = null;
    private Context context;

    public native static void a(Context context);

    private final String appKey = "<APP_KEY>";
    /**
     * Set at construction from a random version 4 UUID, so each instance has its own session id: a
     * 36-character string containing four hyphens.
     */
    private String sessionId = UUID.randomUUID().toString();

    private String token;
    private String secret;

    public native static AuthCore a();

    /**
     * Private and leaves context null, so Java callers outside the class must use the Context
     * constructor to get a device id computed.
     */
    private AuthCore() {}

    public AuthCore(Context context) {
        this.context = context;
        // DeviceIdFactory chooses its provider by SDK level inside its own constructor, so this
        // one call both picks the provider and produces the id on the calling thread.
        deviceId = new DeviceIdFactory(this.context).a();
    }

    public native String a(String appId, String timestamp, UStruct uStruct, String apikey);

    public native String a(String env, String region, boolean debug, String track, boolean async,
                           boolean compress, boolean encrypt, boolean retry, long timeout, long maxSize,
                           long interval, String payload, String signature);

    /**
     * This overload has 15 parameters and the next has 16, with matching types for the first
     * seven, so the compiler chooses between them by argument count.
     */
    public native String a(String sdkVersion, String osVersion, boolean success, String pkgName, long startTime,
                           long endTime, long duration, String apiVersion, String orgCode, String meta,
                           String cached, String syncMode, String hashKey, String modifyType,
                           String signature);

    public native String a(String channel, String language, boolean success, String carrierMeta,
                           long startTime, long endTime, long duration, String extended, String platform,
                           String buildId, String pkgChecksum, String tag, String version, String ctxType,
                           String extra, String signature);

    public native String b(String operator, String category, boolean success, String appVersion,
                           long startTime, long endTime, long duration, String promo, String coupon,
                           String rebate, String bundle, String bundleId, String activity, String group,
                           String signature, String rating);

    public native String c(String timestamp, String target, boolean success, String appId,
                           long startTime, long endTime, long duration, String netType, String country,
                           String extra, String states, String serial, String promo, String channel,
                           String version, String signature);

    public native String b(String source, String region, boolean success, String carrier, long startTime,
                           long endTime, long duration, String mcc, String timezone, String metric,
                           String orientation, String limit, String plugins, String locale, String signature);

    public native String d(String category, String networkType, boolean success, String errorCode,
                           long startTime, long endTime, long duration, String description, String gatewayDesc,
                           String authCode, String reserved, String connectorId, String methodCode,
                           String baseName, String orientation, String signature);

    public native String a(int code);
    public native String b(int code);
    /**
     * Unlike the a and b int lookups above it, c is static and needs no instance.
     */
    public native static String c(int code);

    private native String a(JSONObject object, String secret, String signature, String extra);

    public native Map<String, Object> a(Context context, String cachedInfo);

    public native Map<String, String> b();

    public native String a(String raw, int mode);

    /**
     * The defaults differ: signature starts as null, while extra starts as an empty string.
     */
    private String signature;
    private String extra = "";
    /**
     * c and d are synchronized on this instance, so on one object neither runs while the other
     * holds the lock; the other methods here are not declared synchronized.
     */
    public native synchronized String c();

    public native synchronized String d();
    public native String e();

    public native void f();

    public native void g();

    public native void h();

    public native void i();
        static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
