/*
 * Stand-in for com.unicom.xiaowo.login.callback.SessionManager, the Unicom login SDK's per-request
 * session values; only what CallbackManager calls: clear() drops them once a result is sent.
 */
package com.unicom.xiaowo.login.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final Map<String, String> values = new ConcurrentHashMap<String, String>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        values.clear();
    }
}
