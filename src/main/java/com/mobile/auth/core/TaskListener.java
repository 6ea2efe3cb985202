package com.mobile.auth.core;

/**
 * Does a Task's work: onExecute runs on a pool thread and its result goes to every caller merged
 * into the task; onCancel gives the result for a caller whose task timed out or was covered.
 */
public interface TaskListener<T extends TaskResult> {
    T onExecute();

    /**
     * Called once for each caller being cancelled, on whichever thread delivers; Task reports its
     * exceptions.
     */
    T onCancel();
}
