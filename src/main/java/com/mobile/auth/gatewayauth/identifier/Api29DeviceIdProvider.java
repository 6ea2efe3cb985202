/*
 * Provider that DeviceIdFactory chooses on Android 10 and later. Its constructor runs the base
 * constructor and then calls the private native a(), so this setup finishes before the object is
 * returned. Both lookup methods override the base versions with native ones.
 */
package com.mobile.auth.gatewayauth.identifier;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

/**
 * 安卓10+ 使用的实现
 */
@TargetApi(Build.VERSION_CODES.Q)
public class Api29DeviceIdProvider extends DeviceIdProvider {

    private boolean initialized = false;

    public Api29DeviceIdProvider(Context context) {
        super(context);
        a();
    }

    private native void a();

    @Override
    public native String a(String key);

    @Override
        public native boolean a(String name, String key, boolean useEncrypt);
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
