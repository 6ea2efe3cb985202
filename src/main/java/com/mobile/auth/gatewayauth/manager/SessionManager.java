package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.manager.base.Session;

/**
 * Keeps the current session: getSession gives it again while the caller's strategy accepts it,
 * else opens a new one and tells the listener (either may be null: no strategy reuses nothing).
 */
public class SessionManager {
    private Session current;

    public Session getSession(SessionCallbacks.CacheStrategy strategy, SessionCallbacks.SessionListener listener) {
        Session session;
        synchronized (this) {
            // Reuse is decided under the lock, so concurrent callers cannot both replace the
            // session.
            if (current != null && strategy != null && strategy.reuse(current)) {
                return current;
            }
            session = current = new Session();
        }
        // The listener runs outside the lock, so a slow listener does not hold up other callers.
        if (listener != null) {
            listener.onSessionOpened(session);
        }
        return session;
    }
}
