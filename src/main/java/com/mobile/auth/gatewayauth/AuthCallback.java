package com.mobile.auth.gatewayauth;

/**
 * Result callback of the auth SDK's requests. Callers written against the short names (a for
 * success, b for failure) and those written against onSuccess/onFailure reach the same pair.
 */
public interface AuthCallback {
    /**
     * An implementation must override at least one method of each pair. With neither overridden,
     * the two defaults call each other until the stack overflows.
     */
    default void onSuccess(String result) {
        a(result);
    }

    default void onFailure(String result) {
        b(result);
    }

    default void a(String result) {
        onSuccess(result);
    }

    default void b(String result) {
        onFailure(result);
    }
}
