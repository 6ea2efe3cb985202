package com.mobile.auth.strategy;

/**
 * Where a Task's work runs: THREAD, a pool thread, so the caller never waits on it.
 */
public enum ThreadMode {
    /**
     * This is the only constant, so work always runs on a pool thread.
     */
    THREAD
}
