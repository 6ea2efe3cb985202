package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Timeout task for the login-token request. It reports code 600015 with the message 请求超时 through
 * the same failure path a real carrier error uses, so listeners cannot tell a timeout from other
 * failures except by the code.
 */
class LoginTokenTimeoutTask implements Runnable {
    final MonitorStruct val$monitorStruct;
    final String val$action;
    final TokenResultListener val$listener;
    final ResultCodeProcessor val$processor;
    final String val$token;
    final PhoneNumberAuthHelper this$0;

    LoginTokenTimeoutTask(PhoneNumberAuthHelper this$0, String val$token, TokenResultListener val$listener, ResultCodeProcessor val$processor, MonitorStruct val$monitorStruct, String val$action) {
        this.this$0 = this$0;
        this.val$token = val$token;
        this.val$listener = val$listener;
        this.val$processor = val$processor;
        this.val$monitorStruct = val$monitorStruct;
        this.val$action = val$action;
    }

    @Override
    public void run() {
        try {
            try {
                this.this$0.reportFailure("600015", "请求超时", this.val$token, this.val$listener, this.val$processor, this.val$monitorStruct);
                // The log line comes after the dispatch, so a throw while dispatching skips it.
                this.this$0.logger.error("justGetLoginToken Timeout!");
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
