package com.mobile.auth.gatewayauth.sdktools.upload.pns;

import com.mobile.auth.gatewayauth.utils.LogUtils;

/**
 * Hears how each upload went and writes it to the SDK's log.
 */
public class UploadListener {
    public void onUploaded(String path, int count, boolean sent) {
        // Shows up only while logging is on, because LogUtils.info drops the line otherwise.
        LogUtils.info("upload " + path + ": " + count + (sent ? " records sent" : " records not taken"));
    }
}
