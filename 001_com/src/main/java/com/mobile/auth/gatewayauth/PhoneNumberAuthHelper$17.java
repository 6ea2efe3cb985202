package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PhoneNumberAuthHelper$17 implements RequestCallback {
    final CallbackGuard val$guard;
    final MonitorStruct val$monitorStruct;
    final ResultCodeProcessor val$processor;
    final String val$key;
    final TokenResultListener val$listener;
    final String val$scene;
    final String val$secret;
    final PhoneNumberAuthHelper this$0;

    PhoneNumberAuthHelper$17(PhoneNumberAuthHelper phoneNumberAuthHelper, CallbackGuard guard, MonitorStruct monitorStruct, ResultCodeProcessor resultCodeProcessor, String str, TokenResultListener tokenResultListener, String str2, String str3) {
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
            if (this.val$guard.shouldDeliver()) {
                this.val$monitorStruct.setCache(token);
                this.val$monitorStruct.setAuthSdkCode(this.val$processor.convertCode("8000"));
                PhoneNumberAuthHelper.access$11900(this.this$0, true, true, "", this.val$key, this.val$monitorStruct, this.val$listener);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    public void onError(RequestResult result) {
        try {
            if (this.val$guard.shouldDeliver()) {
                this.val$monitorStruct.setCache("false");
                this.val$monitorStruct.setCarrierFailedResultData(result.getResultData());
                PhoneNumberAuthHelper.access$12100(this.this$0, result.getCode(), result.getMsg(), result.getFormattedResult(), this.val$scene, this.val$listener, this.val$processor, this.val$monitorStruct, this.val$secret);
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
