package com.mobile.auth.gatewayauth.utils;

/**
 * ErrorMessages' stack trace text under the name the task classes use.
 */
public class ExceptionUtils {
    public static String getStackTrace(Throwable e) {
        // Delegates, so this text never differs from ErrorMessages'.
        return ErrorMessages.getStackTraceString(e);
    }
}
