package com.mobile.auth.gatewayauth.sdktools.upload.pns;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.manager.VendorConfigLoader;
import com.mobile.auth.gatewayauth.model.UploadRB;

/**
 * Posts an upload body to its path on the configuration server and tells its listener how it went.
 */
public abstract class UploadHandler {
    private volatile UploadListener listener;

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    protected abstract String getPath();

    /**
     * true once the server took the body.
     */
    public boolean upload(Context context, UploadRB body) {
        // Any non-null reply counts as taken. A null reply counts as not sent, and the listener
        // still hears of it.
        boolean sent = VendorConfigLoader.post(context, getPath(), JSON.toJSONString(body)) != null;
        // Read once into a local, so a concurrent setListener cannot change it between the check
        // and the call.
        UploadListener l = listener;
        if (l != null) {
            l.onUploaded(getPath(), body.getRecords().size(), sent);
        }
        return sent;
    }
}
