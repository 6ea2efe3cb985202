/*
 * Holds a token string and an enabled flag as a task result; the flag comes from the constructor
 * and can be changed through setEnabled, while the token is set later with setToken.
 */
package com.mobile.auth.model;

import com.mobile.auth.core.TaskResult;
import com.mobile.auth.gatewayauth.ErrorReporter;

public class TokenState extends TaskResult {

    private boolean enabled;
    private String token;
    /**
     * Read by isFinished; it starts false and no method of this class changes it, so isFinished
     * returns false.
     */
    private boolean finished = false;

    public TokenState(boolean cancel, boolean enabled) {
        super(cancel);
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * Null until setToken is called.
     */
    public String getToken() {
        String res = null;
        try {
            res = token;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    public void setToken(String token) {
        try {
            this.token = token;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public boolean isFinished() {
        boolean res = false;
        try {
            res = this.finished;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }
}
