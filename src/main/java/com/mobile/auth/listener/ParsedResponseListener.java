package com.mobile.auth.listener;

import android.content.Context;

import com.mobile.auth.core.TaskListener;
import com.mobile.auth.gatewayauth.manager.VendorConfigLoader;
import com.mobile.auth.model.ParsedResponse;
import com.mobile.auth.model.VendorConfigResponse;

/**
 * Asks the configuration server for the vendor list (body posted to path) and reads the reply as a
 * VendorConfigResponse, whose fields are decrypted with the trace id.
 */
public class ParsedResponseListener implements TaskListener<ParsedResponse> {
    private final Context context;
    private final String path;
    private final String body;
    private final String traceId;

    public ParsedResponseListener(Context context, String path, String body, String traceId) {
        this.context = context;
        this.path = path;
        this.body = body;
        this.traceId = traceId;
    }

    @Override
    public ParsedResponse onExecute() {
        // The reply from post is handed over unchecked; AuthLogger.upload treats a null reply from
        // the same call as not sent, so the response may be built from null here.
        return new VendorConfigResponse(false, VendorConfigLoader.post(context, path, body), traceId);
    }

    @Override
    public ParsedResponse onCancel() {
        // A cancelled task yields a response flagged cancelled with no reply, keeping only the
        // trace id.
        return new VendorConfigResponse(true, null, traceId);
    }
}
