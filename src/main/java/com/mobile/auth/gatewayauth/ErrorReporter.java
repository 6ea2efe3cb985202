package com.mobile.auth.gatewayauth;

import android.util.Log;

/**
 * The SDK's one sink for exceptions it catches. Callers use it under three names: report,
 * reportError and (through ExceptionProcessor) processException; each writes the stack trace to
 * the log, so a caught failure is never lost silently.
 */
public class ErrorReporter {
    private static final String TAG = "PhoneNumberAuth";

    /**
     * Every report uses one fixed tag, so all caught failures can be filtered together.
     */
    public static void report(Throwable t) {
        try {
            Log.e(TAG, "caught: " + Log.getStackTraceString(t));
        } catch (Throwable ignored) {
            // the sink itself must never throw back into the code that reported
        }
    }

    /**
     * This name and processException are plain aliases, so all three log identically.
     */
    public static void reportError(Throwable t) {
        report(t);
    }

    public static void processException(Throwable t) {
        report(t);
    }
}
