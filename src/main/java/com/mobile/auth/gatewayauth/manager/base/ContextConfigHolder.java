/*
 * Stores an Android Context and an AuthConfig given at construction in private fields that none of
 * the shown code reads or reassigns.
 */
package com.mobile.auth.gatewayauth.manager.base;

import android.content.Context;

import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.ErrorReporter;

public class ContextConfigHolder {

    private Context context;

    private AuthConfig config;

    public ContextConfigHolder(Context context, AuthConfig config) {
        // Any Throwable raised during assignment goes to ErrorReporter instead of propagating to
        // the caller.
        try {
            this.context = context;
            this.config = config;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }
}
