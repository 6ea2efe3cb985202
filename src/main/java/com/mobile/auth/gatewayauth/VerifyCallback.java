package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class VerifyCallback implements RequestCallback {
    final TimeoutTask val$guard;
    final MonitorStruct val$monitorStruct;
    final String val$key;
    final TokenResultListener val$listener;
    final String val$scene;
    final String val$secret;
    final PhoneNumberAuthHelper this$0;

    VerifyCallback(PhoneNumberAuthHelper phoneNumberAuthHelper, TimeoutTask guard, MonitorStruct monitorStruct, String str, TokenResultListener tokenResultListener, String str2, String str3) {
        this.this$0 = phoneNumberAuthHelper;
        this.val$guard = guard;
        this.val$monitorStruct = monitorStruct;
        this.val$key = str;
        this.val$listener = tokenResultListener;
        this.val$scene = str2;
        this.val$secret = str3;
    }

    public void onSuccess(String token) {
        try {
            if (this.val$guard.cancel()) {
                this.val$monitorStruct.setCache(token);
                this.val$monitorStruct.setAuthSdkCode(this.this$0.verifyProcessor.convertCode("8000"));
                this.this$0.notifyResult(true, true, "", this.val$monitorStruct, this.val$listener);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    public void onError(RequestResult result) {
        try {
            if (this.val$guard.cancel()) {
                this.val$monitorStruct.setCache("false");
                this.val$monitorStruct.setCarrierFailedResultData(result.getResultData());
                this.this$0.reportVerifyFailure(result.getCode(), result.getMsg(), this.val$scene, this.val$listener, this.this$0.verifyProcessor, this.val$monitorStruct);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    @Override
    public void onError(Object o) {
        try {
            onError((RequestResult) o);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    @Override
    public void onSuccess(Object o) {
        try {
            onSuccess((String) o);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
