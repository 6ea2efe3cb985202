package com.mobile.auth.executor;

import java.util.concurrent.Callable;

/**
 * Work run with a time limit: call does it, getTimeoutResult is what the caller gets instead when
 * the limit passes first.
 */
public interface TimeoutCallable extends Callable<Object> {
    /**
     * Its value reaches the caller in place of call's result, so both must suit the same caller.
     */
    Object getTimeoutResult();
}
