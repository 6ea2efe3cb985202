package com.mobile.auth.gatewayauth;

/**
 * ErrorReporter under the obfuscated name manager.base.Cache uses (a.a); it adds nothing of its own.
 */
public class a extends ErrorReporter {
    public static void a(Throwable t) {
        report(t);
    }
}
