package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Timeout task for pre-verification. No processor is captured, so it uses the proxy's own
 * processor from access$16400.
 */
class PreVerifyTimeoutTask implements Runnable {
    final String val$token;
    final TokenResultListener val$listener;
    final MonitorStruct val$monitorStruct;
    final String val$action;
    final PhoneNumberAuthHelper this$0;

    PreVerifyTimeoutTask(PhoneNumberAuthHelper this$0, String val$token, TokenResultListener val$listener, MonitorStruct val$monitorStruct, String val$action) {
        this.this$0 = this$0;
        this.val$token = val$token;
        this.val$listener = val$listener;
        this.val$monitorStruct = val$monitorStruct;
        this.val$action = val$action;
    }

    @Override
    public void run() {
        try {
            try {
                this.this$0.reportVerifyFailureAlt("600015", "请求超时", this.val$token, this.val$listener, this.this$0.verifyProcessor, this.val$monitorStruct);
                // The action in the log is read from monitorStruct, not from the captured action.
                this.this$0.logger.error("justPreVerify errorCode = ", "600015", "; errorMsg = ", "请求超时", "; action = ", this.val$monitorStruct.getAction());
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
