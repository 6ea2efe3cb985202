package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.ResultFormatter;

class PhoneNumberAuthHelper$10 implements Runnable {
    final String key;
    final TokenResultListener listener;
    final MonitorStruct monitorStruct;
    final String scene;
    final PhoneNumberAuthHelper this$0;

    PhoneNumberAuthHelper$10(PhoneNumberAuthHelper phoneNumberAuthHelper, String str, TokenResultListener tokenResultListener, MonitorStruct monitorStruct, String str2) {
        this.this$0 = phoneNumberAuthHelper;
        this.key = str;
        this.listener = tokenResultListener;
        this.monitorStruct = monitorStruct;
        this.scene = str2;
    }

    @Override
    public void run() {
        try {
            PhoneNumberAuthHelper.access$11800(this.this$0, "", "", ResultFormatter.format("", ""), this.key, this.listener, PhoneNumberAuthHelper.access$10500(this.this$0), this.monitorStruct, this.scene);
            PhoneNumberAuthHelper.access$10300(this.this$0).e("justVerify errorCode = ", "", "; errorMsg = ", "", "; action = ", this.monitorStruct.getAction());
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
