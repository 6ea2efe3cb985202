/*
 * Handles the result of a pre-login request, and each handler acts only if timeoutTask.cancel()
 * returns true. On success the token is stored in the MonitorStruct, the auth SDK code is set
 * through the processor and success is notified. On failure the carrier result data is stored and
 * the failure goes through reportAuthFailure with the scene.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PreLoginCallback implements RequestCallback {
    final TimeoutTask timeoutTask;
    final MonitorStruct monitorStruct;
    final ResultCodeProcessor processor;
    final String vendorKey;
    final TokenResultListener listener;
    final String scene;
    final String secret;
    final PhoneNumberAuthHelper helper;

    PreLoginCallback(PhoneNumberAuthHelper helper, TimeoutTask timeoutTask, MonitorStruct monitorStruct, ResultCodeProcessor processor, String vendorKey, TokenResultListener listener, String scene, String secret) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
        this.monitorStruct = monitorStruct;
        this.processor = processor;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.scene = scene;
        this.secret = secret;
    }

    public void onSuccess(String token) {
        try {
            if (this.timeoutTask.cancel()) {
                this.monitorStruct.setCache(token);
                // The processor converts the fixed code "8000" into its own code set before the
                // code is recorded.
                this.monitorStruct.setAuthSdkCode(this.processor.convertCode("8000"));
                // notifyResult receives the MonitorStruct itself, so the fields set above travel
                // with the notification.
                this.helper.notifyResult(true, true, "", this.monitorStruct, this.listener);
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
                // This is the same reporting as LoginTokenCallback.onError, with the carrier's
                // result data also kept on the MonitorStruct.
                this.helper.reportAuthFailure(result.getCode(), result.getMsg(), this.scene, this.listener, this.processor, this.monitorStruct);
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

    /**
     * Expects a String. A failed cast is caught and reported.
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
