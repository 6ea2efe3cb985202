package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Callback for pre-verification. Success delivers a String, not a RequestResult.
 */
class PreVerifyCallback implements RequestCallback {
    final TimeoutTask val$request;
    final MonitorStruct val$monitorStruct;
    final String val$token;
    final TokenResultListener val$listener;
    final String val$action;
    final String val$scene;
    final PhoneNumberAuthHelper this$0;

    PreVerifyCallback(PhoneNumberAuthHelper this$0, TimeoutTask val$request, MonitorStruct val$monitorStruct, String val$token, TokenResultListener val$listener, String val$action, String val$scene) {
        this.this$0 = this$0;
        this.val$request = val$request;
        this.val$monitorStruct = val$monitorStruct;
        this.val$token = val$token;
        this.val$listener = val$listener;
        this.val$action = val$action;
        this.val$scene = val$scene;
    }

    @Override
    public void onError(Object o) {
        try {
            try {
                this.handleFailure((RequestResult) o);
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }

    @Override
    public void onSuccess(Object o) {
        try {
            try {
                // The cast must match what the caller passes. A RequestResult here would throw and
                // be swallowed.
                this.handleTokenSuccess((String) o);
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }

    public void handleTokenSuccess(String token) {
        try {
            try {
                if (this.val$request.cancel()) {
                    // The returned string is stored as the cache value, unlike other callbacks
                    // that store "true" or "false".
                    this.val$monitorStruct.setCache(token);
                    // Code 8000 is converted by the proxy's processor and recorded as the SDK code
                    // on success.
                    this.val$monitorStruct.setAuthSdkCode(this.this$0.verifyProcessor.convertCode("8000"));
                    // The message is empty and the captured token is used. A throw here is caught
                    // below, so the listener may never be called.
                    this.this$0.notifyResult(true, true, "", this.val$monitorStruct, this.val$listener);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }

    public void handleFailure(RequestResult result) {
        try {
            try {
                if (this.val$request.cancel()) {
                    this.val$monitorStruct.setCache("false");
                    this.val$monitorStruct.setCarrierFailedResultData(result.getResultData());
                    // The captured action goes in the token position, unlike the timeout path.
                    this.this$0.reportVerifyFailureAlt(result.getCode(), result.getMsg(), this.val$action, this.val$listener, this.this$0.verifyProcessor, this.val$monitorStruct);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
