/*
 * Wraps one SessionManager.getSession call as a task. onExecute returns a holder marked ready
 * exactly when a session came back, and onCancel returns a holder built with true and no session.
 */
package com.mobile.auth.listener;

import com.mobile.auth.core.TaskListener;
import com.mobile.auth.gatewayauth.manager.SessionCallbacks;
import com.mobile.auth.gatewayauth.manager.SessionManager;
import com.mobile.auth.model.SessionHolder;

/**
 * Gets the manager's session under the cache strategy given.
 */
public class SessionHolderListener implements TaskListener<SessionHolder> {
    private final SessionManager sessionManager;
    private final SessionCallbacks.CacheStrategy cacheStrategy;

    public SessionHolderListener(SessionManager sessionManager, SessionCallbacks.CacheStrategy cacheStrategy) {
        this.sessionManager = sessionManager;
        this.cacheStrategy = cacheStrategy;
    }

    @Override
    public SessionHolder onExecute() {
        SessionHolder holder = new SessionHolder(false);
        // No session listener is passed, so nothing is told when this call opens a session.
        holder.setSession(sessionManager.getSession(cacheStrategy, null));
        holder.setReady(holder.getSession() != null);
        return holder;
    }

    @Override
    public SessionHolder onCancel() {
        return new SessionHolder(true);
    }
}
