/*
 * Stand-in for cn.com.chinatelecom.gateway.lib.CtAuth, the China Telecom gateway SDK; only the calls
 * TelecomAuthProvider makes. requestPreAuthCode answers from this device's SIM through
 * stub.gateway.CarrierGateway: {"result":0,"msg":"success","data":{"accessCode": a token of the
 * SIM's number, "number": the masked number}}, or {"result":-1,"msg": the reason} when the
 * gateway refuses the device (no SIM, another carrier's SIM, mobile data off, number not readable)
 * or the app's id or secret is empty.
 */
package cn.com.chinatelecom.gateway.lib;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import stub.gateway.CarrierGateway;

public class CtAuth {
    private static volatile TraceLogger logger;
    private static volatile int totalTimeout;

    public static void init(int connTimeout, int readTimeout, int totalTimeout, TraceLogger traceLogger) {
        CtAuth.totalTimeout = totalTimeout;
        logger = traceLogger;
    }

    public static void requestPreAuthCode(Context context, String appId, String appSecret, ResultListener listener) {
        String reason = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret) ? "appId or appSecret is empty"
                : CarrierGateway.refusal(context, "CTCC");
        JSONObject out = new JSONObject();
        try {
            if (reason != null) {
                out.put("result", -1).put("msg", reason);
            } else {
                String number = CarrierGateway.number(context);
                out.put("result", 0).put("msg", "success").put("data", new JSONObject()
                        .put("accessCode", CarrierGateway.token(number, "CTCC"))
                        .put("number", CarrierGateway.mask(number)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TraceLogger trace = logger;
        if (trace != null) {
            trace.info("CtAuth", "requestPreAuthCode timeout=" + totalTimeout + " result=" + out.optInt("result"));
        }
        listener.onResult(out.toString());
    }
}
