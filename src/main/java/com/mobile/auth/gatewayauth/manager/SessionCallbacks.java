package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.manager.base.Session;

/**
 * The callbacks of SessionManager's callers: CacheStrategy says whether the session kept may be
 * given again, SessionListener hears of each session opened.
 */
public class SessionCallbacks {
    public interface CacheStrategy {
        /**
         * true hands the kept session back; false makes SessionManager open a new one in its
         * place.
         */
        boolean reuse(Session session);
    }

    public interface SessionListener {
        void onSessionOpened(Session session);
    }
}
