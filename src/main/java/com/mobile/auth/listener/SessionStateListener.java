/*
 * Wraps one SessionManager.getSession call as a task whose state is marked ready exactly when a
 * session came back. The caller's listener is both handed to the manager and carried on the state.
 */
package com.mobile.auth.listener;

import com.mobile.auth.core.TaskListener;
import com.mobile.auth.gatewayauth.manager.SessionCallbacks;
import com.mobile.auth.gatewayauth.manager.SessionManager;
import com.mobile.auth.model.SessionState;

/**
 * Gets the manager's session under the cache strategy given; the session listener hears of a
 * session opened for it and goes with the state.
 */
public class SessionStateListener implements TaskListener<SessionState> {
    private final SessionManager sessionManager;
    private final SessionCallbacks.CacheStrategy cacheStrategy;
    private final SessionCallbacks.SessionListener sessionListener;

    public SessionStateListener(SessionManager sessionManager, SessionCallbacks.CacheStrategy cacheStrategy,
            SessionCallbacks.SessionListener sessionListener) {
        this.sessionManager = sessionManager;
        this.cacheStrategy = cacheStrategy;
        this.sessionListener = sessionListener;
    }

    @Override
    public SessionState onExecute() {
        SessionState state = new SessionState(false);
        // The listener is attached before getSession runs, so the state carries it even when no
        // session comes back.
        state.setListener(sessionListener);
        state.setSession(sessionManager.getSession(cacheStrategy, sessionListener));
        state.setReady(state.getSession() != null);
        return state;
    }

    @Override
    public SessionState onCancel() {
        // A cancelled task gets a state built with true that carries neither a listener nor a
        // session.
        return new SessionState(true);
    }
}
