package com.mobile.auth.gatewayauth.utils;

import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * Work the helper runs for a listener.
 */
public class TaskRunner {
    /**
     * Runs execute; when it throws, the listener hears the failure (-10008 with the stack trace).
     */
    public abstract static class ListenerTask implements Runnable {
        protected final TokenResultListener listener;

        protected ListenerTask(TokenResultListener listener) {
            this.listener = listener;
        }

        protected abstract void execute();

        @Override
        public void run() {
            try {
                execute();
            } catch (Throwable t) {
                ErrorReporter.report(t);
                // With no listener, the failure is only reported.
                if (listener != null) {
                    listener.onTokenFailed(ErrorUtils.buildFailRet("-10008", ErrorMessages.getStackTraceString(t)));
                }
            }
        }
    }
}
