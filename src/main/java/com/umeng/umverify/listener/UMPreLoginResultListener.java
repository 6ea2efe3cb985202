package com.umeng.umverify.listener;

/**
 * Result of accelerateLoginPage and accelerateVerify: the carrier's name, on failure also the
 * result JSON (see PreLoginResultListener).
 */
public interface UMPreLoginResultListener {
    /**
     * vendor names the carrier on both paths; only the failure path also carries the result JSON.
     */
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
