/*
 * Runs as a task producing a TokenState, with THREAD, USE_PREV and LIST strategies and a fixed
 * timeout value of 5000; all instances share one key, the class name.
 */
package com.mobile.auth.task;

import com.mobile.auth.core.Task;
import com.mobile.auth.core.TaskCallback;
import com.mobile.auth.core.TaskListener;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.model.TokenState;
import com.mobile.auth.strategy.CacheMode;
import com.mobile.auth.strategy.MergeMode;
import com.mobile.auth.strategy.ThreadMode;

public class ConfigListTask extends Task<TokenState> {

    private final static String className = ConfigListTask.class.getName();

    public ConfigListTask(TaskCallback<TokenState> callback, TaskListener<TokenState> listener) {
        // Timeout and result class are fixed here, so callers supply only the callback and
        // listener.
        super(callback, listener, ThreadMode.THREAD, CacheMode.USE_PREV, MergeMode.LIST, 5000, TokenState.class);
    }

    @Override
    protected String getTaskKey() {
        String res = null;
        try {
            res = className;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }
}
