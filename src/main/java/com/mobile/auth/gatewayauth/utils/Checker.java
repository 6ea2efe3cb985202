package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks the arguments of setAuthSDKInfo before anything is stored: a context to work in and a
 * non-blank secret. A bad argument throws, so the caller stores nothing.
 */
public class Checker {
    public static void check(Context context, String secretInfo) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // A secret of only whitespace, such as "   ", is rejected like an empty one. The trimmed
        // text is only checked, not kept.
        if (TextUtils.isEmpty(secretInfo) || TextUtils.isEmpty(secretInfo.trim())) {
            throw new IllegalArgumentException("secretInfo is empty");
        }
    }
}
