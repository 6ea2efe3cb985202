/*
 * Runs as a task producing a SessionHolder under THREAD, USE_PREV and LIST strategies, keyed by a
 * fresh random UUID. Its listener is built in the constructor from the given SessionManager and
 * default cache strategy, so callers pass those rather than a listener; the cache key and label
 * are kept in fields.
 */
package com.mobile.auth.task;

import com.mobile.auth.core.Task;
import com.mobile.auth.core.TaskCallback;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.SessionCallbacks;
import com.mobile.auth.gatewayauth.manager.SessionManager;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.listener.SessionHolderListener;
import com.mobile.auth.model.SessionHolder;
import com.mobile.auth.strategy.CacheMode;
import com.mobile.auth.strategy.MergeMode;
import com.mobile.auth.strategy.ThreadMode;

import java.util.UUID;

public class UuidCacheKeyTask extends Task<SessionHolder> {

    private CacheKey cacheKey;
    private String tag;

    public UuidCacheKeyTask(SessionManager sessionManager, TaskCallback<SessionHolder> callback, long timeout, CacheKey cacheKey, String label, SessionCallbacks.CacheStrategy defaultCacheStrategy) {
        super(callback, new SessionHolderListener(sessionManager, defaultCacheStrategy), ThreadMode.THREAD, CacheMode.USE_PREV, MergeMode.LIST, timeout, SessionHolder.class);
        this.cacheKey = cacheKey;
        this.tag = label;
    }

    @Override
    protected String getTaskKey() {
        String res = null;
        try {

            // Each call returns a new UUID, so two calls, even on one instance, give different
            // keys.
            res = UUID.randomUUID().toString();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }
}
