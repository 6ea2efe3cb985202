package com.mobile.auth.gatewayauth.utils;

import android.app.Application;

/**
 * Reaches the running Application without a Context being passed in (for callbacks such as the
 * crash SDK's), through the framework's ActivityThread.currentApplication().
 */
public class ReflectionUtils {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Throwable t) {
            // Any failure of the reflective lookup, or a call before the Application exists, gives
            // null.
            return null;
        }
    }
}
