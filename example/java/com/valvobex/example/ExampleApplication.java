/*
 * Passes the Application's start-up and configuration changes to SSPSDK, each after the
 * framework's own handling.
 */
package com.valvobex.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.valvobex.psdk.SSPSDK;

/** The game's Application: hands its start to the SDK. */
public class ExampleApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the base context is attached before the SDK is given it.
        super.attachBaseContext(base);
        SSPSDK.getInstance().onAppAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SSPSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SSPSDK.getInstance().onAppConfigurationChanged(newConfig);
    }
}
