package com.mobile.auth.gatewayauth;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PhoneNumberAuthHelper$19 implements RequestCallback {
    final CacheKey val$cacheKey;
    final CallbackGuard val$guard;
    final String val$key;
    final MonitorStruct val$monitorStruct;
    final ResultCodeProcessor val$processor;
    final String val$scene;
    final TokenResultListener val$tokenResultListener;
    final long val$validity;
    final PhoneNumberAuthHelper this$0;

    PhoneNumberAuthHelper$19(PhoneNumberAuthHelper phoneNumberAuthHelper, CallbackGuard guard, MonitorStruct monitorStruct, long j, CacheKey cacheKey, String str, ResultCodeProcessor resultCodeProcessor, TokenResultListener tokenResultListener, String str2) {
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
            if (this.val$guard.shouldDeliver()) {
                this.val$monitorStruct.setCache(token);
                PhoneNumberAuthHelper.access$12300(this.this$0, this.val$validity, this.val$cacheKey, this.val$key, true, this.val$processor, this.val$monitorStruct, this.val$tokenResultListener, this.val$scene);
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
                PhoneNumberAuthHelper.access$10300(this.this$0).e("justGetLoginPhone failed!", JSONObject.toJSONString(result));
                PhoneNumberAuthHelper.access$12200(this.this$0, result.getCode(), result.getMsg(), result.getFormattedResult(), this.val$key, this.val$tokenResultListener, this.val$processor, this.val$monitorStruct, this.val$scene);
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
