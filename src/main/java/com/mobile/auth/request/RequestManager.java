package com.mobile.auth.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.manager.VendorConfigLoader;
import com.mobile.auth.gatewayauth.utils.ErrorMessages;

/**
 * Asks the configuration server for an access code on a worker thread. The session key goes with
 * the request; the reply's data comes back encrypted with it.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void request(final Context context, final int timeType, final String sessionKey, final ResultCallback callback) {
        // The post and the callback both run on the worker thread, never on the caller's thread.
        ErrorMessages.submit(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                body.put("timeType", timeType);
                body.put("key", sessionKey);
                String reply = VendorConfigLoader.post(context, "/auth/accessCode", body.toJSONString());
                // Only a null reply counts as failure; any other reply, even an error body, is
                // passed on with result 1.
                if (reply == null) {
                    callback.onResult(0, "no answer from the configuration server");
                } else {
                    callback.onResult(1, reply);
                }
            }
        });
    }
}
