/*
 * Stand-in for com.cmic.sso.sdk.auth.AuthnHelper, the China Mobile gateway SDK; only the members the
 * tree calls (AuthenticationTask, CmccAuthHelper, ProtocolDialog, TerminalInfoUtils), commonInit by
 * reflection. It answers from this device's SIM through stub.gateway.CarrierGateway: getPhoneInfo
 * gives the masked number (maskNumber), mobileAuth a token, commonInit starts a login that a.a
 * finishes with its loginCode. Success is resultCode 103000; a device the gateway refuses (no SIM,
 * another carrier's SIM, mobile data off, number not readable) gets -1 and the reason.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import stub.gateway.CarrierGateway;

public class AuthnHelper {
    static final String SUCCESS = "103000";
    static final String REFUSED = "-1";
    private static AuthnHelper instance;
    private volatile Context context;
    private final AuthThemeConfig authThemeConfig = new AuthThemeConfig();
    private long overTime = 8000;
    /** The number read by the last getPhoneInfo (the prefetch "scrip"), until delScrip. */
    private volatile String scrip;

    /** The one instance, answering from the latest context given (null keeps the one it has). */
    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * In this stub the time only rides along in the login bundle; the China Mobile SDK gives up on
     * a gateway request that runs past it.
     */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public AuthThemeConfig getAuthThemeConfig() {
        return authThemeConfig;
    }

    public void delScrip() {
        scrip = null;
    }

    /** The number the prefetch kept, else the SIM's number now. */
    String scripOrNumber() {
        String number = scrip;
        return number != null ? number : CarrierGateway.number(context);
    }

    static JSONObject result(String code, String desc) {
        try {
            return new JSONObject().put("resultCode", code).put("desc", desc);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The failure the gateway gives this device, or null when it answers. */
    JSONObject refusal(String appId, String appSecret) {
        if (appId == null || appId.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            return result(REFUSED, "appId or appKey is empty");
        }
        String reason = CarrierGateway.refusal(context, "CMCC");
        return reason == null ? null : result(REFUSED, reason);
    }

    public void getPhoneInfo(String appId, String appSecret, TokenListener listener) {
        JSONObject out = refusal(appId, appSecret);
        try {
            if (out == null) {
                scrip = CarrierGateway.number(context);
                out = result(SUCCESS, "true").put("maskNumber", CarrierGateway.mask(scrip));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(3000, out);
    }

    public void mobileAuth(String appId, String appSecret, TokenListener listener) {
        JSONObject out = refusal(appId, appSecret);
        try {
            if (out == null) {
                out = result(SUCCESS, "true").put("token", CarrierGateway.token(CarrierGateway.number(context), "CMCC"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(3001, out);
    }

    /**
     * Starts a login: false, with the failure told to the listener, when the gateway refuses; else
     * true with the credentials put in the bundle for the login step (a.a).
     */
    private boolean commonInit(Bundle bundle, String appId, String appSecret, String method, int type, TokenListener listener) {
        JSONObject out = refusal(appId, appSecret);
        if (out != null) {
            listener.onGetTokenComplete(bundle.getInt("SDKRequestCode", -1), out);
            return false;
        }
        bundle.putString("appid", appId);
        bundle.putString("appkey", appSecret);
        bundle.putString("method", method);
        bundle.putInt("logintype", type);
        bundle.putLong("overtime", overTime);
        return true;
    }

    /** The device's carrier (CMCC, CUCC, CTCC or "") and whether its gateway answers this device now. */
    public JSONObject getNetworkType(Context context) {
        String carrier = CarrierGateway.carrierOf(context);
        try {
            return new JSONObject().put("carrier", carrier)
                    .put("reachable", !carrier.isEmpty() && CarrierGateway.refusal(context, carrier) == null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
