/*
 * Base provider, used below Android 10 and extended by Api29DeviceIdProvider. It stores only the
 * context; its lookups and its check are native.
 */
package com.mobile.auth.gatewayauth.identifier;

import android.content.Context;

public class DeviceIdProvider {

    private Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public native String a(String key);

    public native boolean a(String key, String value, boolean useEncrypt);

        private native boolean a();
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
