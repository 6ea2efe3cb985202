package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class LoginTokenCallback implements RequestCallback {
    final TimeoutTask val$guard;
    final MonitorStruct val$monitorStruct;
    final ResultCodeProcessor val$processor;
    final String val$key;
    final TokenResultListener val$listener;
    final String val$scene;
    final PhoneNumberAuthHelper this$0;

    LoginTokenCallback(PhoneNumberAuthHelper phoneNumberAuthHelper, TimeoutTask guard, MonitorStruct monitorStruct, TokenResultListener tokenResultListener, ResultCodeProcessor resultCodeProcessor, String str, String str2) {
        this.this$0 = phoneNumberAuthHelper;
        this.val$guard = guard;
        this.val$monitorStruct = monitorStruct;
        this.val$listener = tokenResultListener;
        this.val$processor = resultCodeProcessor;
        this.val$key = str;
        this.val$scene = str2;
    }

    public void onSuccess(RequestResult authPageOut) {
        try {
            if (this.val$guard.cancel()) {
                this.val$monitorStruct.setCache(String.valueOf(authPageOut.isFromCache()));
                this.this$0.tryLoginTokenFromCache(this.val$key, null, true, this.val$listener, this.val$processor, authPageOut.getResultData(), this.val$monitorStruct);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    public void onError(RequestResult result) {
        try {
            if (this.val$guard.cancel()) {
                this.val$monitorStruct.setCache("false");
                this.this$0.reportFailure(result.getCode(), result.getMsg(), this.val$scene, this.val$listener, this.val$processor, this.val$monitorStruct);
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
            onSuccess((RequestResult) o);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
