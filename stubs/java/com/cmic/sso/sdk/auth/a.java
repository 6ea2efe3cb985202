/*
 * Stand-in for com.cmic.sso.sdk.auth.a, the China Mobile SDK's inner login step that the tree
 * reaches by reflection (AuthenticationTask: a.a(Context), then the private a(String, Bundle, b)).
 * With the credentials commonInit put in the bundle, it asks stub.gateway.CarrierGateway for the
 * SIM's number again and answers 103000 with a loginCode (a token of that number), or -1 and
 * the reason the gateway refuses the device.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import stub.gateway.CarrierGateway;

public class a {
    private static a instance;
    private final AuthnHelper helper;

    private a(Context context) {
        helper = AuthnHelper.getInstance(context);
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a(context);
        }
        return instance;
    }

    private void a(String authType, Bundle bundle, b listener) {
        JSONObject out = helper.refusal(bundle.getString("appid"), bundle.getString("appkey"));
        try {
            if (out == null) {
                out = AuthnHelper.result(AuthnHelper.SUCCESS, "true").put("authType", authType)
                        .put("loginCode", CarrierGateway.token(helper.scripOrNumber(), "CMCC"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.a(out.optString("resultCode"), out.optString("desc"), bundle, out);
    }
}
