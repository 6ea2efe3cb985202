package com.mobile.auth.gatewayauth.manager.base;

import java.util.UUID;

/**
 * A session the SessionManager opened: its id and when it was opened.
 */
public class Session {
    private final String id = UUID.randomUUID().toString();
    private final long startTime = System.currentTimeMillis();

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }
}
