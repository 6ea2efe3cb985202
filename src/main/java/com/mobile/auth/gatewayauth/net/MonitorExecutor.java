/*
 * Owns a fixed pool of five threads that is created with each instance. Instances come from the
 * static native a(Context). The three native a methods take a function name with or without a
 * callback and a MonitorStruct, which matches what MonitorExecutor$1, $2 and $3 capture.
 */
package com.mobile.auth.gatewayauth.net;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthCallback;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MonitorExecutor {


    private Context context;

    public native static MonitorExecutor a(Context context);
    /**
     * At most five threads run at once; any further tasks wait in the pool's unbounded queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private static volatile MonitorExecutor monitorExecutor = null;

    /**
     * Private, so callers outside the class obtain instances through the static a(Context).
     */
    private MonitorExecutor(Context context) {
        this.context = context;
    }

    public native void a(AuthCallback callback, String funcName, MonitorStruct monitorStruct);

    public native void a(AuthCallback callback, String funcName);

    public native void a(String funcName);
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
