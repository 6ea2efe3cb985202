/*
 * Implements PnsReporter with its three setters bound to native code. It holds an UploadManager
 * and an AuthCore supplied by whoever constructs it, instead of fetching instances itself.
 */
package com.mobile.auth.gatewayauth.report;

import com.mobile.auth.gatewayauth.PnsReporter;
import com.mobile.auth.gatewayauth.core.AuthCore;
import com.mobile.auth.gatewayauth.core.UploadManager;

public class NativeReporter implements PnsReporter {

    private UploadManager uploadManager;
    private AuthCore authCore;

    @Override
    public native void setLoggerEnable(boolean enable);

    @Override
    public native void setUploadEnable(boolean enable);

    @Override
    public native void setLogExtension(String extension);

    /**
     * Stores both references exactly as passed, so the reporter works with the very instances the
     * caller supplies.
     */
    public NativeReporter(UploadManager uploadManager, AuthCore authCore){
        this.uploadManager = uploadManager;
        this.authCore = authCore;
    }

    static {
        // Every native method of this class, including the three overridden setters, binds to this
        // library when the class initialises.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
