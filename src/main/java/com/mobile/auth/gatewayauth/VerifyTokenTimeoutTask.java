package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Timeout task for the plain token request. It mirrors the login-token timeout but goes through
 * the other failure dispatcher, access$17100.
 */
class VerifyTokenTimeoutTask implements Runnable {
    final MonitorStruct val$monitorStruct;
    final String val$action;
    final TokenResultListener val$listener;
    final ResultCodeProcessor val$processor;
    final String val$token;
    final PhoneNumberAuthHelper this$0;

    VerifyTokenTimeoutTask(PhoneNumberAuthHelper this$0, String val$token, TokenResultListener val$listener, ResultCodeProcessor val$processor, MonitorStruct val$monitorStruct, String val$action) {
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
                this.this$0.reportVerifyFailureAlt("600015", "请求超时", this.val$token, this.val$listener, this.val$processor, this.val$monitorStruct);
                // This is logged after the failure has been dispatched.
                this.this$0.logger.error("justGetToken Timeout!");
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
