/*
 * Chooses a device-id provider once, based on the OS level, and keeps it alongside the context.
 * AuthCore's constructor calls a() on a new factory to get its device id.
 */
package com.mobile.auth.gatewayauth.identifier;

import android.content.Context;

public class DeviceIdFactory {

    private DeviceIdProvider provider;

    private Context context;

    public DeviceIdFactory(Context context) {
        this.context = context;
        // Q is API level 29: a device on level 29 or higher gets Api29DeviceIdProvider, while for
        // example level 28 gets the base DeviceIdProvider.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            this.provider = new Api29DeviceIdProvider(context);
        } else {
            this.provider = new DeviceIdProvider(context);
        }
    }

    public native String a();

    private native String a(Context context);
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
