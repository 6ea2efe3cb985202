/*
 * Gives UploadHandler the log path; posting and listener reporting happen there.
 */
package com.mobile.auth.gatewayauth.sdktools.upload.pns;

/**
 * Uploads log lines.
 */
public class LogUploadHandler extends UploadHandler {
    @Override
    protected String getPath() {
        return "/upload/log";
    }
}
