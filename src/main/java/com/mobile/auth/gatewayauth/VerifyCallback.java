/*
 * Handles the result of a verify request, and each handler acts only if timeoutTask.cancel()
 * returns true. This class holds no processor of its own and uses the helper's shared
 * verifyProcessor for code conversion and failure reporting. On success the token and the
 * converted "8000" code are recorded and success is notified. On failure the carrier result data
 * is recorded and the failure goes to reportVerifyFailure with the scene.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class VerifyCallback implements RequestCallback {
    final TimeoutTask timeoutTask;
    final MonitorStruct monitorStruct;
    final String vendorKey;
    final TokenResultListener listener;
    final String scene;
    final String secret;
    final PhoneNumberAuthHelper helper;

    VerifyCallback(PhoneNumberAuthHelper helper, TimeoutTask timeoutTask, MonitorStruct monitorStruct, String vendorKey, TokenResultListener listener, String scene, String secret) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
        this.monitorStruct = monitorStruct;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.scene = scene;
        this.secret = secret;
    }

    public void onSuccess(String token) {
        try {
            if (this.timeoutTask.cancel()) {
                this.monitorStruct.setCache(token);
                // verifyProcessor is read from the helper when the callback fires, not when it was
                // built.
                this.monitorStruct.setAuthSdkCode(this.helper.verifyProcessor.convertCode("8000"));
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
                // The same helper verifyProcessor is passed as the processor argument.
                this.helper.reportVerifyFailure(result.getCode(), result.getMsg(), this.scene, this.listener, this.helper.verifyProcessor, this.monitorStruct);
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
     * Expects a String token. A failed cast is caught and reported.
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
