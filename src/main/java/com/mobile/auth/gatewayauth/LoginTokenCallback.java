/*
 * Handles the result of a login-token request for the helper, and each handler acts only if
 * timeoutTask.cancel() returns true. On success the cache flag from the RequestResult is recorded,
 * and the result data goes to tryLoginTokenFromCache. On error the cache flag is set to "false",
 * and the code and message go to reportAuthFailure together with the scene. Both Object overloads
 * cast to RequestResult and delegate.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class LoginTokenCallback implements RequestCallback {
    final TimeoutTask timeoutTask;
    final MonitorStruct monitorStruct;
    final ResultCodeProcessor processor;
    final String vendorKey;
    final TokenResultListener listener;
    final String scene;
    final PhoneNumberAuthHelper helper;

    LoginTokenCallback(PhoneNumberAuthHelper helper, TimeoutTask timeoutTask, MonitorStruct monitorStruct, TokenResultListener listener, ResultCodeProcessor processor, String vendorKey, String scene) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
        this.monitorStruct = monitorStruct;
        this.listener = listener;
        this.processor = processor;
        this.vendorKey = vendorKey;
        this.scene = scene;
    }

    public void onSuccess(RequestResult authPageOut) {
        try {
            if (this.timeoutTask.cancel()) {
                // isFromCache() is stored as the text "true" or "false", the same field that
                // onError sets to "false".
                this.monitorStruct.setCache(String.valueOf(authPageOut.isFromCache()));
                this.helper.tryLoginTokenFromCache(this.vendorKey, null, true, this.listener, this.processor, authPageOut.getResultData(), this.monitorStruct);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    public void onError(RequestResult result) {
        try {
            if (this.timeoutTask.cancel()) {
                this.monitorStruct.setCache("false");
                // The scene, not the vendor key, is passed to reportAuthFailure here.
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
     * Both overloads expect a RequestResult. A wrong type throws ClassCastException, which is
     * caught and reported.
     */
    @Override
    public void onSuccess(Object o) {
        try {
            onSuccess((RequestResult) o);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
