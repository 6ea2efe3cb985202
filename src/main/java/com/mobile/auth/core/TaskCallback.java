package com.mobile.auth.core;

/**
 * Receives a Task's result, once per execute.
 */
public interface TaskCallback<T extends TaskResult> {
    /**
     * Task reports exceptions thrown here; they are not passed to whoever called execute.
     */
    void onResult(T result);
}
