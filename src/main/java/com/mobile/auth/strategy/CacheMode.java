package com.mobile.auth.strategy;

/**
 * Whether a Task gives a previous result again: USE_PREV, a finished result (TaskResult.isFinished)
 * of the same key is given at once instead of running the work.
 */
public enum CacheMode {
    /**
     * Only a finished result is reused; one still running is joined through MergeMode instead.
     */
    USE_PREV
}
