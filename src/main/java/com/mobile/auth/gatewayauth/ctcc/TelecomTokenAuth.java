/*
 * Keeps the state of one vendor token helper and lets native code work on it. The private
 * constructor stores the context, listener, app id, secret and timeout, fixes vendorKey and
 * vendorName, and calls a() last. Every other method declared before the accessors is native. The
 * static accessors give native callbacks one entry point per use: they read listeners, timeout,
 * the two monitor structs, response fields, request id and credentials; they write response fields
 * and resultCache; and they forward to reportResult, recordAction and finishPreLogin. They add no
 * checks, so passing a null helper throws NullPointerException.
 */
package com.mobile.auth.gatewayauth.ctcc;

import android.content.Context;

import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.g;

import com.mobile.auth.gatewayauth.BaseAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

import java.util.HashMap;

public class TelecomTokenAuth extends BaseAuthHelper {

    private g ctClient;
    private PreCodeListener preCodeListener;
    /**
     * Static, so one slot is shared by every instance; the static block sets it to null before any
     * instance can exist.
     */
    private static TelecomTokenAuth instance;

    static {
        // Native methods of this class need the library loaded first; class initialization does it
        // before any member is used, and a failed load throws UnsatisfiedLinkError.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        instance = null;
    }

    protected native boolean j();

    /**
     * Private, so other classes cannot construct a helper directly; every field is written before
     * a() runs at the end.
     */
    private TelecomTokenAuth(Context context, TokenResultListener listener,String appId,String appSecret,int timeout) {
        this.context = context;
        tokenResultListener = listener;
        this.appId = appId;
        this.appSecret = appSecret;
        // Only timeout is set here; operatorTimeout, which several accessors below return, is a
        // separate field that this constructor leaves alone.
        this.timeout = timeout;
        // Fixed per vendor class; read back through access$13100, access$18500 and access$22000
        // for the key, and access$13500 and access$22400 for the name.
        vendorKey = "ct_sjl";
        vendorName = "CTCC";
        a();
    }

    public native static TelecomTokenAuth a(Context context, TokenResultListener listener,String appId,String appSecret,int timeout);

    public static native void i();

    @Override
    public native void a(Context mContext, String mId);


    @Override
    public native void a(String mId);

    @Override
    public native void c();

    @Override
    public native void a();

    @Override
    public native void a(String mId, int timeout, PreLoginResultListener listener);

    @Override
    public native boolean b(String key);

    // Accessors reached from the native callbacks
    static TokenResultListener access$9700(TelecomTokenAuth auth) {
        // Returns the listener stored by the constructor, null if null was passed in.
        return auth.tokenResultListener;
    }

    static void access$9800(TelecomTokenAuth auth, String first, String second, String third) {
        // Forwards the three strings to reportResult in the same order; access$13700, access$18800
        // and access$22600 to access$22900 do the same.
        auth.reportResult(first, second, third);
    }

    static int access$9900(TelecomTokenAuth auth) {
        // operatorTimeout is also returned by access$12600, access$12800, access$15700,
        // access$15800, access$17100, access$21500 and access$21700, all reading the same field.
        return auth.operatorTimeout;
    }

    static String access$10000(TelecomTokenAuth auth, String value) {
        // Stores the value in responseCode and returns it unchanged, so a caller can assign and
        // use it in one expression; access$18900 does the same.
        auth.responseCode = value;
        return value;
    }

    static String access$10100(TelecomTokenAuth auth) {
        // Reflects the latest write to responseCode, whichever setter or base class code made it.
        return auth.responseCode;
    }

    static MonitorStruct access$10200(TelecomTokenAuth auth) {
        // Returns the loginMonitorStruct reference itself; changes made through any of the many
        // accessors returning it land on the same object.
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$10300(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$10400(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$10500(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$10600(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static String access$10700(TelecomTokenAuth auth) {
        return auth.responseCode;
    }

    static MonitorStruct access$10800(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$10900(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$11000(TelecomTokenAuth auth) {
        // Each MonitorStruct accessor returns a fixed one of the two fields, login or pre-login,
        // never choosing at run time; this group returns preLoginMonitorStruct.
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$11100(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$11200(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$11300(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$11400(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$11500(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$11600(TelecomTokenAuth auth) {
        return auth.responseCode;
    }

    static MonitorStruct access$11700(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$11800(TelecomTokenAuth auth) {
        // Reads responseData as last written, for example by access$13800.
        return auth.responseData;
    }

    static MonitorStruct access$11900(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$12000(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$12100(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$12200(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$12300(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$12400(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$12500(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static int access$12600(TelecomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static MonitorStruct access$12700(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static int access$12800(TelecomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static String access$12900(TelecomTokenAuth auth) {
        return auth.responseCode;
    }

    static String access$13000(TelecomTokenAuth auth) {
        // requestId is only read here and in access$21900; no accessor in this class writes it.
        return auth.requestId;
    }

    static String access$13100(TelecomTokenAuth auth) {
        // Returns the key set in the constructor unless other code has reassigned it since.
        return auth.vendorKey;
    }

    static Context access$13200(TelecomTokenAuth auth) {
        // Returns the context the constructor stored, not a copy; access$17700, access$17900,
        // access$18300 and access$22100 return the same.
        return auth.context;
    }

    static String access$13300(TelecomTokenAuth auth) {
        // appId and appSecret, read here and in the next accessor, come from the constructor
        // arguments as passed, including null.
        return auth.appId;
    }

    static String access$13400(TelecomTokenAuth auth) {
        return auth.appSecret;
    }

    static String access$13500(TelecomTokenAuth auth) {
        return auth.vendorName;
    }

    static void access$13600(TelecomTokenAuth auth, String value) {
        // Forwards one string to recordAction; access$22500 is the other entry point.
        auth.recordAction(value);
    }

    static void access$13700(TelecomTokenAuth auth, String first, String second, String third) {
        auth.reportResult(first, second, third);
    }

    static String access$13800(TelecomTokenAuth auth, String value) {
        // Stores the value in responseData and returns it, letting the caller chain the
        // assignment.
        auth.responseData = value;
        return value;
    }

    static String access$13900(TelecomTokenAuth auth, String value) {
        // Stores the value in responseMessage and returns it; access$14800, access$16500 and
        // access$18100 read it back.
        auth.responseMessage = value;
        return value;
    }

    static String access$14000(TelecomTokenAuth auth) {
        return auth.responseData;
    }

    static MonitorStruct access$14100(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$14200(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$14300(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$14400(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$14500(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static String access$14600(TelecomTokenAuth auth) {
        return auth.responseData;
    }

    static MonitorStruct access$14700(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static String access$14800(TelecomTokenAuth auth) {
        return auth.responseMessage;
    }

    static MonitorStruct access$14900(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$15000(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$15100(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$15200(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$15300(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$15400(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$15500(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$15600(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static int access$15700(TelecomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static int access$15800(TelecomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static MonitorStruct access$15900(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16000(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16100(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16200(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16300(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16400(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$16500(TelecomTokenAuth auth) {
        return auth.responseMessage;
    }

    static MonitorStruct access$16600(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$16700(TelecomTokenAuth auth) {
        return auth.responseData;
    }

    static MonitorStruct access$16800(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$16900(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$17000(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static int access$17100(TelecomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static HashMap access$17200(TelecomTokenAuth auth) {
        // Returns the live map, so a caller that changes it changes the helper's cache.
        return auth.resultCache;
    }

    static HashMap access$17300(TelecomTokenAuth auth, HashMap map) {
        // Replaces the cache and returns the new map; maps handed out earlier by the getters still
        // point to the old one, and null is stored as given.
        auth.resultCache = map;
        return map;
    }

    static String access$17400(TelecomTokenAuth auth) {
        return auth.responseData;
    }

    static HashMap access$17500(TelecomTokenAuth auth) {
        return auth.resultCache;
    }

    static HashMap access$17600(TelecomTokenAuth auth) {
        return auth.resultCache;
    }

    static Context access$17700(TelecomTokenAuth auth) {
        return auth.context;
    }

    static HashMap access$17800(TelecomTokenAuth auth) {
        return auth.resultCache;
    }

    static Context access$17900(TelecomTokenAuth auth) {
        return auth.context;
    }

    static HashMap access$18000(TelecomTokenAuth auth) {
        return auth.resultCache;
    }

    static String access$18100(TelecomTokenAuth auth) {
        return auth.responseMessage;
    }

    static HashMap access$18200(TelecomTokenAuth auth) {
        return auth.resultCache;
    }

    static Context access$18300(TelecomTokenAuth auth) {
        return auth.context;
    }

    static HashMap access$18400(TelecomTokenAuth auth) {
        return auth.resultCache;
    }

    static String access$18500(TelecomTokenAuth auth) {
        return auth.vendorKey;
    }

    static PreLoginResultListener access$18600(TelecomTokenAuth auth) {
        // Returns the pre-login listener field; no accessor here sets it.
        return auth.preLoginResultListener;
    }

    static void access$18700(TelecomTokenAuth auth) {
        // Forwards to finishPreLogin with no arguments and returns nothing.
        auth.finishPreLogin();
    }

    static void access$18800(TelecomTokenAuth auth, String first, String second, String third) {
        auth.reportResult(first, second, third);
    }

    static String access$18900(TelecomTokenAuth auth, String value) {
        // Same effect as access$10000: sets responseCode and returns the value.
        auth.responseCode = value;
        return value;
    }

    static String access$19000(TelecomTokenAuth auth) {
        return auth.responseCode;
    }

    static MonitorStruct access$19100(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$19200(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$19300(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$19400(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$19500(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static String access$19600(TelecomTokenAuth auth) {
        return auth.responseCode;
    }

    static MonitorStruct access$19700(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$19800(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$19900(TelecomTokenAuth auth) {
        // Another pre-login struct entry point; like all the others, it returns the field itself.
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$20000(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$20100(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$20200(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$20300(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$20400(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$20500(TelecomTokenAuth auth) {
        return auth.responseCode;
    }

    static MonitorStruct access$20600(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static String access$20700(TelecomTokenAuth auth) {
        return auth.responseData;
    }

    static MonitorStruct access$20800(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$20900(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$21000(TelecomTokenAuth auth) {
        // Login struct again; accessors for the two structs alternate here, so check which field
        // each one returns before reusing it.
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$21100(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$21200(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static MonitorStruct access$21300(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static MonitorStruct access$21400(TelecomTokenAuth auth) {
        return auth.loginMonitorStruct;
    }

    static int access$21500(TelecomTokenAuth auth) {
        // Same operatorTimeout value as the other int accessors; an int field defaults to 0 until
        // something writes it.
        return auth.operatorTimeout;
    }

    static MonitorStruct access$21600(TelecomTokenAuth auth) {
        return auth.preLoginMonitorStruct;
    }

    static int access$21700(TelecomTokenAuth auth) {
        return auth.operatorTimeout;
    }

    static String access$21800(TelecomTokenAuth auth) {
        return auth.responseCode;
    }

    static String access$21900(TelecomTokenAuth auth) {
        // Second reader of requestId, identical to access$13000.
        return auth.requestId;
    }

    static String access$22000(TelecomTokenAuth auth) {
        return auth.vendorKey;
    }

    static Context access$22100(TelecomTokenAuth auth) {
        // Context read again; its value does not depend on which accessor is used.
        return auth.context;
    }

    static String access$22200(TelecomTokenAuth auth) {
        return auth.appId;
    }

    static String access$22300(TelecomTokenAuth auth) {
        return auth.appSecret;
    }

    static String access$22400(TelecomTokenAuth auth) {
        return auth.vendorName;
    }

    static void access$22500(TelecomTokenAuth auth, String value) {
        // recordAction forwarder, identical to access$13600.
        auth.recordAction(value);
    }

    static void access$22600(TelecomTokenAuth auth, String first, String second, String third) {
        // reportResult forwarders from here to the end differ only in name; each passes its three
        // strings straight through.
        auth.reportResult(first, second, third);
    }

    static void access$22700(TelecomTokenAuth auth, String first, String second, String third) {
        auth.reportResult(first, second, third);
    }

    static void access$22800(TelecomTokenAuth auth, String first, String second, String third) {
        auth.reportResult(first, second, third);
    }

    static void access$22900(TelecomTokenAuth auth, String first, String second, String third) {
        // Last of the four consecutive reportResult forwarders, with the same behaviour as the
        // rest.
        auth.reportResult(first, second, third);
    }
}
