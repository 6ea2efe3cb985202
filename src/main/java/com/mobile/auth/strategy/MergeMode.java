package com.mobile.auth.strategy;

/**
 * How a Task joins one of the same key that is still running: LIST, every caller gets the running
 * work's result; COVER, the latest caller takes the result and the earlier ones get a cancelled one.
 */
public enum MergeMode {
    /**
     * Under COVER, earlier callers still get an answer, a cancelled result, so none is left
     * waiting.
     */
    LIST, COVER
}
