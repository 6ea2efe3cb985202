/*
 * Holds a ready flag, a Session and a SessionListener as a task result; all three are empty at
 * construction and filled through setters, and isFinished returns false in every case. Each
 * accessor catches any Throwable, reports it through ErrorReporter and returns false or null
 * instead of throwing.
 */
package com.mobile.auth.model;

import com.mobile.auth.core.TaskResult;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.SessionCallbacks;
import com.mobile.auth.gatewayauth.manager.base.Session;

public class SessionState extends TaskResult {

    private boolean ready;

    private Session session;

    /**
     * Callback paired with the session; null until setListener is called.
     */
    private SessionCallbacks.SessionListener listener;

    public SessionState(boolean cancel) {
        super(cancel);
    }

    /**
     * False until setReady(true); a Throwable during the read also yields false.
     */
    public boolean isReady() {
        boolean res = false;
        try {

            res = ready;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    public void setReady(boolean ready) {
        try {

            this.ready = ready;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Null until setSession is called.
     */
    public Session getSession() {
        Session res = null;
        try {

            res = session;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    public void setSession(Session session) {
        try {

            this.session = session;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public SessionCallbacks.SessionListener getListener() {
        SessionCallbacks.SessionListener res = null;
        try {

            res = listener;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    public void setListener(SessionCallbacks.SessionListener listener) {
        try {

            this.listener = listener;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }
}
