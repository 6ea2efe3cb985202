package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

public class ResourceUtils {
    /**
     * Looks a resource up by name and type in the app's package; 0 when there is none.
     */
    public static int getResourceId(Context context, String name, String type) {
        // Looks in the app's package, not the SDK's, so the app must ship the named resource.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
