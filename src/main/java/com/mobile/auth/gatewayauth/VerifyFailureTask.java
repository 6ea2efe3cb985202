package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.ResultFormatter;

class VerifyFailureTask implements Runnable {
    final String key;
    final TokenResultListener listener;
    final MonitorStruct monitorStruct;
    final String scene;
    final PhoneNumberAuthHelper this$0;

    VerifyFailureTask(PhoneNumberAuthHelper phoneNumberAuthHelper, String str, TokenResultListener tokenResultListener, MonitorStruct monitorStruct, String str2) {
        this.this$0 = phoneNumberAuthHelper;
        this.key = str;
        this.listener = tokenResultListener;
        this.monitorStruct = monitorStruct;
        this.scene = str2;
    }

    @Override
    public void run() {
        try {
            this.this$0.reportVerifyFailure("", "", this.key, this.listener, this.this$0.verifyProcessor, this.monitorStruct);
            this.this$0.logger.error("justVerify errorCode = ", "", "; errorMsg = ", "", "; action = ", this.monitorStruct.getAction());
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
