package com.mobile.auth.gatewayauth;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class LoginPhoneCallback implements RequestCallback {
    final CacheKey val$cacheKey;
    final TimeoutTask val$guard;
    final String val$key;
    final MonitorStruct val$monitorStruct;
    final ResultCodeProcessor val$processor;
    final String val$scene;
    final TokenResultListener val$tokenResultListener;
    final long val$validity;
    final PhoneNumberAuthHelper this$0;

    LoginPhoneCallback(PhoneNumberAuthHelper phoneNumberAuthHelper, TimeoutTask guard, MonitorStruct monitorStruct, long j, CacheKey cacheKey, String str, ResultCodeProcessor resultCodeProcessor, TokenResultListener tokenResultListener, String str2) {
        this.this$0 = phoneNumberAuthHelper;
        this.val$guard = guard;
        this.val$monitorStruct = monitorStruct;
        this.val$validity = j;
        this.val$cacheKey = cacheKey;
        this.val$key = str;
        this.val$processor = resultCodeProcessor;
        this.val$tokenResultListener = tokenResultListener;
        this.val$scene = str2;
    }

    public void onSuccess(String token) {
        try {
            if (this.val$guard.cancel()) {
                this.val$monitorStruct.setCache(token);
                this.this$0.tryMaskedPhoneFromCache(this.val$validity, this.val$cacheKey, this.val$key, true, this.val$processor, this.val$monitorStruct, this.val$tokenResultListener);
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
                this.this$0.logger.error("justGetLoginPhone failed!", JSONObject.toJSONString(result));
                this.this$0.reportWithAction(result.getCode(), result.getMsg(), this.val$key, this.val$tokenResultListener, this.val$processor, this.val$monitorStruct);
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
