/*
 * Holds a Session and a ready flag as a task result, both empty at construction and filled through
 * setters; isFinished returns false in every case, and each accessor reports any Throwable through
 * ErrorReporter instead of throwing.
 */
package com.mobile.auth.model;

import com.mobile.auth.core.TaskResult;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.base.Session;

public class SessionHolder extends TaskResult {

    private boolean ready;

    private Session session;

    public SessionHolder(boolean cancel) {
        super(cancel);
    }

    /**
     * False until setReady(true) is called; the session is likewise null until setSession.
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
}
