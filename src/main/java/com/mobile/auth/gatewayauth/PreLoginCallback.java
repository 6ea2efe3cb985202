package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PreLoginCallback implements RequestCallback {
    final TimeoutTask val$guard;
    final MonitorStruct val$monitorStruct;
    final ResultCodeProcessor val$processor;
    final String val$key;
    final TokenResultListener val$listener;
    final String val$scene;
    final String val$secret;
    final PhoneNumberAuthHelper this$0;

    PreLoginCallback(PhoneNumberAuthHelper phoneNumberAuthHelper, TimeoutTask guard, MonitorStruct monitorStruct, ResultCodeProcessor resultCodeProcessor, String str, TokenResultListener tokenResultListener, String str2, String str3) {
        this.this$0 = phoneNumberAuthHelper;
        this.val$guard = guard;
        this.val$monitorStruct = monitorStruct;
        this.val$processor = resultCodeProcessor;
        this.val$key = str;
        this.val$listener = tokenResultListener;
        this.val$scene = str2;
        this.val$secret = str3;
    }

    public void onSuccess(String token) {
        try {
            if (this.val$guard.cancel()) {
                this.val$monitorStruct.setCache(token);
                this.val$monitorStruct.setAuthSdkCode(this.val$processor.convertCode("8000"));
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
                this.this$0.reportAuthFailure(result.getCode(), result.getMsg(), this.val$scene, this.val$listener, this.val$processor, this.val$monitorStruct);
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
