/*
 * Runs as a task producing a ConfigRuleResponse, with THREAD, USE_PREV and COVER strategies and a
 * caller-given timeout; its key is the class name, so every instance reports the same key.
 */
package com.mobile.auth.task;

import com.mobile.auth.core.Task;
import com.mobile.auth.core.TaskCallback;
import com.mobile.auth.core.TaskListener;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.model.ConfigRuleResponse;
import com.mobile.auth.strategy.CacheMode;
import com.mobile.auth.strategy.MergeMode;
import com.mobile.auth.strategy.ThreadMode;

public class ConfigCoverTask extends Task<ConfigRuleResponse> {

    private final static String className = ConfigCoverTask.class.getName();

    public ConfigCoverTask(TaskCallback<ConfigRuleResponse> callback, TaskListener<ConfigRuleResponse> listener, long timeout, Class<ConfigRuleResponse> tClass) {
        super(callback, listener, ThreadMode.THREAD, CacheMode.USE_PREV, MergeMode.COVER, timeout, tClass);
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
