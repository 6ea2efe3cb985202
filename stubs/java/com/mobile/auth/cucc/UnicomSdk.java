/*
 * Stand-in for com.mobile.auth.cucc.UnicomSdk, the Unicom gateway SDK wrapper; only the calls
 * UnicomAuthProvider makes. It answers from this device's SIM through stub.gateway.CarrierGateway
 * with the context and credentials init gave: requestLoginCode gives code "0" and data
 * {"openId": a token of the SIM's number, "mobile": the masked number}, requestToken "0" and a
 * token; a device the gateway refuses (no SIM, another carrier's SIM, mobile data off, number not
 * readable), or no init, gets code "1" with the reason and no data.
 */
package com.mobile.auth.cucc;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import stub.gateway.CarrierGateway;

public class UnicomSdk {
    private static final UnicomSdk INSTANCE = new UnicomSdk();
    private volatile Context context;
    private volatile String appId;
    private volatile String appSecret;

    public static UnicomSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    private String refusal() {
        return context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)
                ? "sdk not initialized" : CarrierGateway.refusal(context, "CUCC");
    }

    /**
     * This stub ignores timeout and answers at once; the Unicom SDK bounds its gateway request by
     * it.
     */
    public void requestLoginCode(int timeout, LoginCodeListener listener) {
        String reason = refusal();
        if (reason != null) {
            listener.onResult("1", reason, null);
            return;
        }
        String number = CarrierGateway.number(context);
        try {
            listener.onResult("0", "success", new JSONObject().put("openId", CarrierGateway.token(number, "CUCC"))
                    .put("mobile", CarrierGateway.mask(number)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void requestToken(int timeout, TokenListener listener) {
        String reason = refusal();
        if (reason != null) {
            listener.onResult("1", reason, "");
        } else {
            listener.onResult("0", "success", CarrierGateway.token(CarrierGateway.number(context), "CUCC"));
        }
    }
}
