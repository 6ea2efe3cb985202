package com.mobile.auth;

import static com.valvobex.GameTestSupport.await;
import static com.valvobex.GameTestSupport.clear;
import static com.valvobex.GameTestSupport.field;
import static com.valvobex.GameTestSupport.metaData;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.manager.VendorConfigLoader;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.stub.ConfigServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What the auth SDK's tests share: the configuration server stand-in the SDK is pointed at, the
 * SIM as Android reports it, fresh SDK singletons, and a listener that notes what it hears.
 */
public final class AuthTestSupport {
    /**
     * Started once and kept for every test; setUp resets only its flags and uploads.
     */
    public static ConfigServer config;

    /**
     * Before each test: the SDK's singletons dropped, the app's meta-data pointing at the server
     * stand-in (its flags and uploads cleared), the phone permissions granted, logging at its
     * defaults and a China Mobile SIM with a number and mobile data on. Returns a key the server
     * accepts.
     */
    public static String setUp() throws Exception {
        if (config == null) config = ConfigServer.start(0);
        config.config.clear();
        // Cleared under the same lock that uploaded() reads under.
        synchronized (config) { config.uploads.clear(); }
        metaData().putString(VendorConfigLoader.CONFIG_SERVER_META, config.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // The singletons are cleared, so the next getInstance builds a helper that reads this
        // test's meta-data and SIM.
        clear("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper:instance", "com.mobile.auth.logging.LogManager:instance",
                "com.umeng.umverify.UMVerifyHelper:appContext", "com.umeng.umverify.utils.DeviceUtils:appKey");
        LogUtils.setLoggerEnable(false);
        LogUtils.setUploadEnable(true);
        // The default SIM. Tests that expect CMCC or "138****5678" rely on it.
        sim("46000", "13812345678");
        return key();
    }

    /** A new key the server stand-in accepts. */
    public static String key() {
        // nanoTime gives each call a different key, so setAuthSDKInfo always sees a key it has not
        // loaded.
        String key = "key-" + System.nanoTime();
        config.addKey(key);
        return key;
    }

    /** The SIM: ready, of this operator (null: none), with this number, mobile data on. */
    public static ShadowTelephonyManager sim(String operator, String number) {
        ShadowTelephonyManager tm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        // A null operator marks the SIM absent; the operator strings are still set to null.
        tm.setSimState(operator == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        tm.setSimOperator(operator);
        tm.setNetworkOperator(operator);
        tm.setLine1Number(number);
        tm.setDataEnabled(true);
        return tm;
    }

    /** Whether the server stand-in took an upload holding all these parts (read under its lock). */
    public static boolean uploaded(String... parts) {
        synchronized (config) {
            // An upload matches only if it holds every part. With no parts, any upload matches.
            return config.uploads.stream().anyMatch(u -> Arrays.stream(parts).allMatch(u::contains));
        }
    }

    /** Waits until the key set with setAuthSDKInfo has its answer from the server (accepted or refused). */
    public static void loaded(Object helper) throws Exception {
        // Read by reflection. A refused key leaves no scene code, so it counts as answered too.
        Object vendors = field(helper, "vendorSdkInfoManager");
        await(() -> {
            try {
                return (boolean) vendors.getClass().getMethod("isVendorConfigLoaded").invoke(vendors)
                        || !(boolean) vendors.getClass().getMethod("hasSceneCode").invoke(vendors);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The login page the activity was asked to start, created and shown. */
    public static LoginAuthActivity page(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent; the array keeps it outside the lambda.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(LoginAuthActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(LoginAuthActivity.class, next[0]).setup().get();
    }

    /**
     * Notes each answer: "success <body>" / "failed <body>" (token), "success <carrier>" /
     * "failed <carrier> <body>" (pre-login), and "click <code> <details>".
     */
    public static class Heard implements TokenResultListener, PreLoginResultListener, AuthUIControlClickListener {
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        /**
         * Answers are never removed; taken is the index of the next one to hand out.
         */
        private int taken;

        public void onTokenSuccess(String s) { calls.add("success " + s); }
        public void onTokenFailed(String s) { calls.add("failed " + s); }
        public void onTokenFailed(String vendor, String s) { calls.add("failed " + vendor + " " + s); }
        public void onClick(String code, Context context, String details) { calls.add("click " + code + " " + details); }

        /** The next answer not yet taken, waited for. */
        public String next() {
            await(() -> calls.size() > taken);
            return calls.get(taken++);
        }

        /** The next answer's code, "success:600000" or "failed:-10006" (for a token body). */
        public String nextCode() {
            String s = next();
            // The word before the first space, plus the "code" of the JSON from the first '{'. For
            // example, "failed CTCC {"code":"-10006"}" gives "failed:-10006".
            return s.substring(0, s.indexOf(' ')) + ":" + JSON.parseObject(s.substring(s.indexOf('{'))).getString("code");
        }

        /** Nothing more is heard within a while. */
        public boolean quiet() throws InterruptedException {
            // Only answers within these 700 ms count; a later one goes unseen.
            Thread.sleep(700);
            return calls.size() == taken;
        }
    }
}
