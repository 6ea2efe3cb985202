package com.mobile.auth;

import android.content.Context;

import com.mobile.auth.gatewayauth.sdktools.upload.pns.UploadHandler;

/**
 * The LogUploader of monitor records, whose mode UploadManager sets.
 */
public class ConfigUploader extends LogUploader {
    /**
     * Adds nothing to LogUploader and, like it, starts in mode 0.
     */
    public ConfigUploader(Context context, UploadHandler handler) {
        super(context, handler);
    }
}
