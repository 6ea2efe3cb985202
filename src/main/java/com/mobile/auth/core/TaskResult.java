package com.mobile.auth.core;

/**
 * What a Task gives its callers. cancel is true for the result a caller gets when the work overran
 * the task's timeout or a later task covered it; isFinished says whether the result may be given
 * again to later tasks of the same key (CacheMode.USE_PREV).
 */
public abstract class TaskResult {
    private final boolean cancel;

    public TaskResult(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * A false return keeps the result out of PREVIOUS, but it still goes to every waiter of that
     * run.
     */
    public abstract boolean isFinished();
}
