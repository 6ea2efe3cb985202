/*
 * Keeps the state of one vendor token helper and exposes it to native code, as the matching helper
 * for the other vendor does. The private constructor stores the context and credentials, takes
 * uniHelper from UniAuthHelper.getInstance with that context, sets timeout, vendorKey and
 * vendorName, and calls a() last. The methods declared before the accessors are native. The static
 * accessors read and write the base class fields and forward to reportResult, recordAction and
 * finishPreLogin for the native callbacks. None of them checks its argument, so a null helper
 * throws NullPointerException.
 */
package com.mobile.auth.gatewayauth.cucc;

import android.content.Context;

import com.mobile.auth.gatewayauth.BaseAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.a_2;
import com.unicom.xiaowo.login.b_2;

import java.util.HashMap;

public class UnicomTokenAuth extends BaseAuthHelper {

    /**
     * Set once in the constructor from UniAuthHelper.getInstance with this helper's context.
     */
    private UniAuthHelper uniHelper;
    private a_2 xwClient;
    /**
     * Static slot shared by all instances, null from class initialization on.
     */
    private static UnicomTokenAuth instance;
    private b_2 configHolder;

    static {
        // The native library must be loaded before any native method here is called; class
        // initialization does it first and throws UnsatisfiedLinkError if loading fails.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        instance = null;
    }

    protected native boolean j();

    /**
     * Private constructor; context must be assigned before getInstance is called, since
     * getInstance receives this.context.
     */
    private UnicomTokenAuth(Context context, TokenResultListener listener, String appId, String appSecret, int timeout) {
        this.context = context;
        this.tokenResultListener = listener;
        this.appId = appId;
        this.appSecret = appSecret;
        uniHelper = UniAuthHelper.getInstance(this.context);
        this.timeout = timeout;
        // Fixed vendor values, read back by access$13600 and access$14000.
        vendorKey = "cu_xw";
        vendorName = "CUCC";
        // Called only after every field above is set.
        a();
    }

    public native static UnicomTokenAuth a(Context context, TokenResultListener listener,String appId,String appSecret, int timeout);

    public static native void i();

    @Override
    public native void a();

    @Override
    public native void a(Context mContext, String mId);

    @Override
    public native void a(String mId);

    @Override
    public native void c();

    @Override
    public native void a(String mId, int timeout, PreLoginResultListener listener);

    @Override
    public native boolean b(String key);

    // Accessors reached from the native callbacks
    static TokenResultListener access$9700(UnicomTokenAuth auth) {
        // Returns the listener passed to the constructor, possibly null.
        return auth.tokenResultListener;
    }

    static int access$9800(UnicomTokenAuth auth) {
        // Reads operatorTimeout, not the timeout set in the constructor; access$13100,
        // access$13300, access$16000, access$16100 and access$17400 read the same field.
        return auth.operatorTimeout;
    }

    static String access$9900(UnicomTokenAuth auth, String value) {
        // Sets responseCode and returns the value; access$10200 has the same effect.
        auth.responseCode = value;
        return value;
    }

    static String access$10000(UnicomTokenAuth auth, String value) {
        // Sets responseData and returns it so the caller can use the assignment as a value.
        auth.responseData = value;
        return value;
    }

    static String access$10100(UnicomTokenAuth auth, String value) {
        // Sets responseMessage and returns it; access$14300, access$14900, access$16800 and
        // access$17700 read it.
        auth.responseMessage = value;
        return value;
    }

    static String access$10200(UnicomTokenAuth auth, String value) {
        auth.responseCode = value;
        return value;
    }

    static void access$10300(UnicomTokenAuth auth, String first, String second, String third) {
        // Passes three strings to reportResult in order; access$18800, access$18900 and
        // access$19000 do the same.
        auth.reportResult(first, second, third);
    }

    static String access$10400(UnicomTokenAuth auth) {
        // Reads responseCode as last written by either setter or by the base class.
        return auth.responseCode;
    }

    static MonitorStruct access$10500(UnicomTokenAuth auth) {
        // Returns the loginMonitorStruct reference itself, so every login struct accessor hands
        // out the same object.
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$10600(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$10700(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$10800(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$10900(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static String access$11000(UnicomTokenAuth auth) {
        return auth.responseCode;
    }

    static MonitorStruct access$11100(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static String access$11200(UnicomTokenAuth auth) {
        return auth.responseData;
    }

    static MonitorStruct access$11300(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$11400(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$11500(UnicomTokenAuth auth) {
        // From here the group returns preLoginMonitorStruct; each accessor is bound to one of the
        // two struct fields.
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$11600(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$11700(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$11800(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$11900(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$12000(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$12100(UnicomTokenAuth auth) {
        return auth.responseCode;
    }

    static MonitorStruct access$12200(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$12300(UnicomTokenAuth auth) {
        return auth.responseData;
    }

    static MonitorStruct access$12400(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$12500(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$12600(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$12700(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$12800(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$12900(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$13000(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static int access$13100(UnicomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static MonitorStruct access$13200(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static int access$13300(UnicomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static String access$13400(UnicomTokenAuth auth) {
        return auth.responseCode;
    }

    static String access$13500(UnicomTokenAuth auth) {
        // requestId is only read in this class; no accessor writes it.
        return auth.requestId;
    }

    static String access$13600(UnicomTokenAuth auth) {
        return auth.vendorKey;
    }

    static Context access$13700(UnicomTokenAuth auth) {
        // Returns the stored context, the same one given to UniAuthHelper.getInstance unless it
        // has been reassigned since.
        return auth.context;
    }

    static String access$13800(UnicomTokenAuth auth) {
        // appId and appSecret are returned as the constructor received them, null included.
        return auth.appId;
    }

    static String access$13900(UnicomTokenAuth auth) {
        return auth.appSecret;
    }

    static String access$14000(UnicomTokenAuth auth) {
        return auth.vendorName;
    }

    static void access$14100(UnicomTokenAuth auth, String value) {
        // Forwards one string to recordAction.
        auth.recordAction(value);
    }

    static String access$14200(UnicomTokenAuth auth) {
        // Read back the fields written by access$10000 and access$10100.
        return auth.responseData;
    }

    static String access$14300(UnicomTokenAuth auth) {
        return auth.responseMessage;
    }

    static MonitorStruct access$14400(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$14500(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$14600(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$14700(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$14800(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static String access$14900(UnicomTokenAuth auth) {
        return auth.responseMessage;
    }

    static MonitorStruct access$15000(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static String access$15100(UnicomTokenAuth auth) {
        return auth.responseData;
    }

    static MonitorStruct access$15200(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$15300(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$15400(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$15500(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$15600(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$15700(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$15800(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$15900(UnicomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static int access$16000(UnicomTokenAuth auth) {
        // Two readers of operatorTimeout in a row, both returning the same value.
        return auth.operatorTimeout;
    }

    static int access$16100(UnicomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static MonitorStruct access$16200(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16300(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16400(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16500(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16600(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16700(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$16800(UnicomTokenAuth auth) {
        return auth.responseMessage;
    }

    static MonitorStruct access$16900(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$17000(UnicomTokenAuth auth) {
        return auth.responseData;
    }

    static MonitorStruct access$17100(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$17200(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$17300(UnicomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static int access$17400(UnicomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static HashMap access$17500(UnicomTokenAuth auth) {
        // Returns the live cache map; changes through it affect the helper.
        return auth.resultCache;
    }

    static HashMap access$17600(UnicomTokenAuth auth, HashMap map) {
        // Replaces the cache and returns the new map; references obtained earlier from the getters
        // keep the old map.
        auth.resultCache = map;
        return map;
    }

    static String access$17700(UnicomTokenAuth auth) {
        return auth.responseMessage;
    }

    static HashMap access$17800(UnicomTokenAuth auth) {
        return auth.resultCache;
    }

    static String access$17900(UnicomTokenAuth auth) {
        return auth.responseData;
    }

    static HashMap access$18000(UnicomTokenAuth auth) {
        return auth.resultCache;
    }

    static Context access$18100(UnicomTokenAuth auth) {
        return auth.context;
    }

    static HashMap access$18200(UnicomTokenAuth auth) {
        return auth.resultCache;
    }

    static HashMap access$18300(UnicomTokenAuth auth) {
        // Another reader of resultCache; after a replacement it returns the new map.
        return auth.resultCache;
    }

    static HashMap access$18400(UnicomTokenAuth auth) {
        return auth.resultCache;
    }

    static Context access$18500(UnicomTokenAuth auth) {
        return auth.context;
    }

    static PreLoginResultListener access$18600(UnicomTokenAuth auth) {
        // Returns the pre-login listener field, which no accessor here sets.
        return auth.preLoginResultListener;
    }

    static void access$18700(UnicomTokenAuth auth) {
        // Forwards to finishPreLogin and returns nothing.
        auth.finishPreLogin();
    }

    static void access$18800(UnicomTokenAuth auth, String first, String second, String third) {
        auth.reportResult(first, second, third);
    }

    static void access$18900(UnicomTokenAuth auth, String first, String second, String third) {
        auth.reportResult(first, second, third);
    }

    static void access$19000(UnicomTokenAuth auth, String first, String second, String third) {
        // Last reportResult forwarder, identical to the other three.
        auth.reportResult(first, second, third);
    }
}
