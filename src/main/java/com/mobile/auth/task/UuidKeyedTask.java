/*
 * Runs as a task producing a SessionState with a caller-supplied SessionStateListener and timeout,
 * and stores the tag, cache key and label it is given.
 */
package com.mobile.auth.task;

import com.mobile.auth.core.Task;
import com.mobile.auth.core.TaskCallback;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.listener.SessionStateListener;
import com.mobile.auth.model.SessionState;
import com.mobile.auth.strategy.CacheMode;
import com.mobile.auth.strategy.MergeMode;
import com.mobile.auth.strategy.ThreadMode;

import java.util.UUID;

/**
 * 以随机UUID为key的LIST模式的Task
 */
public class UuidKeyedTask extends Task<SessionState> {

    private String tag;
    private CacheKey cacheKey;
    private String label;

    public UuidKeyedTask(String tag, SessionStateListener listener, TaskCallback<SessionState> callback, long timeout, CacheKey cacheKey, String label) {
        // Strategies and result class are fixed; only callback, listener and timeout reach the
        // Task constructor, while the other three arguments stay in this class's fields.
        super(callback, listener, ThreadMode.THREAD, CacheMode.USE_PREV, MergeMode.LIST, timeout, SessionState.class);
        this.tag = tag;
        this.cacheKey = cacheKey;
        this.label = label;
    }

    @Override
    protected String getTaskKey() {
        String res = null;
        try {

            // A new UUID per call, so repeated calls give differing keys.
            res = UUID.randomUUID().toString();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }
}
