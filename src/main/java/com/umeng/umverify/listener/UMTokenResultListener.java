package com.umeng.umverify.listener;

/**
 * Receives the result JSON of UMVerifyHelper's token calls (see TokenResultListener).
 */
public interface UMTokenResultListener {
    /**
     * Both paths get the raw result JSON, so the code and message have to be parsed out of ret.
     */
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
