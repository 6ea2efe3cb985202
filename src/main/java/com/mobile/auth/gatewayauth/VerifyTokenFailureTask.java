package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class VerifyTokenFailureTask implements Runnable {
    final String key;
    final TokenResultListener listener;
    final ResultCodeProcessor processor;
    final MonitorStruct val$monitorStruct;
    final String val$scene;
    final PhoneNumberAuthHelper this$0;

    VerifyTokenFailureTask(PhoneNumberAuthHelper phoneNumberAuthHelper, String str, TokenResultListener tokenResultListener, ResultCodeProcessor resultCodeProcessor, MonitorStruct monitorStruct, String str2) {
        this.this$0 = phoneNumberAuthHelper;
        this.key = str;
        this.listener = tokenResultListener;
        this.processor = resultCodeProcessor;
        this.val$monitorStruct = monitorStruct;
        this.val$scene = str2;
    }

    @Override
    public void run() {
        try {
            this.this$0.reportVerifyFailureAlt("", "", this.key, this.listener, this.processor, this.val$monitorStruct);
            this.this$0.logger.error("");
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
