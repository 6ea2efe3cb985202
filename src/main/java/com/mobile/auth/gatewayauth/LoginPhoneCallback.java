/*
 * Receives the outcome of an asynchronous request through RequestCallback and forwards it to the
 * helper. Each handler acts only when timeoutTask.cancel() returns true; a result that arrives
 * after cancel() returns false is dropped without a report. On success the token is recorded in
 * the MonitorStruct, and tryMaskedPhoneFromCache continues with the stored validity and cache key.
 * On failure the carrier result data is recorded, the result is logged and it is reported through
 * reportWithAction.
 */
package com.mobile.auth.gatewayauth;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class LoginPhoneCallback implements RequestCallback {
    final CacheKey cacheKey;
    final TimeoutTask timeoutTask;
    final String vendorKey;
    final MonitorStruct monitorStruct;
    final ResultCodeProcessor processor;
    final String scene;
    final TokenResultListener listener;
    /**
     * Passed unchanged to tryMaskedPhoneFromCache on success.
     */
    final long validity;
    final PhoneNumberAuthHelper helper;

    LoginPhoneCallback(PhoneNumberAuthHelper helper, TimeoutTask timeoutTask, MonitorStruct monitorStruct, long validity, CacheKey cacheKey, String vendorKey, ResultCodeProcessor processor, TokenResultListener listener, String scene) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
        this.monitorStruct = monitorStruct;
        this.validity = validity;
        this.cacheKey = cacheKey;
        this.vendorKey = vendorKey;
        this.processor = processor;
        this.listener = listener;
        this.scene = scene;
    }

    public void onSuccess(String token) {
        try {
            if (this.timeoutTask.cancel()) {
                this.monitorStruct.setCache(token);
                this.helper.tryMaskedPhoneFromCache(this.validity, this.cacheKey, this.vendorKey, true, this.processor, this.monitorStruct, this.listener);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    public void onError(RequestResult result) {
        try {
            if (this.timeoutTask.cancel()) {
                this.monitorStruct.setCache("false");
                this.monitorStruct.setCarrierFailedResultData(result.getResultData());
                // The whole RequestResult is serialised with fastjson for the log line.
                this.helper.logger.error("justGetLoginPhone failed!", JSONObject.toJSONString(result));
                this.helper.reportWithAction(result.getCode(), result.getMsg(), this.vendorKey, this.listener, this.processor, this.monitorStruct);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    /**
     * Expects a RequestResult. Any other object makes the cast throw ClassCastException, which is
     * caught and sent to ErrorReporter.
     */
    @Override
    public void onError(Object o) {
        try {
            onError((RequestResult) o);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    /**
     * Expects a String token. A failed cast is reported rather than thrown.
     */
    @Override
    public void onSuccess(Object o) {
        try {
            onSuccess((String) o);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
