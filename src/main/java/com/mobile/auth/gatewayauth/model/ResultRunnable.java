package com.mobile.auth.gatewayauth.model;

/**
 * What runs when a step ends, with the step's result text (run() gives none).
 */
public interface ResultRunnable extends Runnable {
    void run(String result);

    @Override
    default void run() {
        // A plain Runnable call reaches run(String) with a null result, so implementations must
        // accept null.
        run(null);
    }
}
