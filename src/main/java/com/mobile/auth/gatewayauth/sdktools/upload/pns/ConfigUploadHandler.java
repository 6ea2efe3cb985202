package com.mobile.auth.gatewayauth.sdktools.upload.pns;

/**
 * Uploads monitor records, whose sending follows the server's configuration rules.
 */
public class ConfigUploadHandler extends UploadHandler {
    @Override
    protected String getPath() {
        // Relative path on the configuration server, handed to VendorConfigLoader.post by
        // UploadHandler.
        return "/upload/monitor";
    }
}
