package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Callback for the plain token request. It is guarded by the same TimeoutTask as its timeout
 * task, so only a result the guard admits reaches the listener.
 */
class VerifyTokenCallback implements RequestCallback {
    final TimeoutTask val$request;
    final MonitorStruct val$monitorStruct;
    final String val$token;
    final ResultCodeProcessor val$processor;
    final TokenResultListener val$listener;
    final String val$action;
    final PhoneNumberAuthHelper this$0;

    VerifyTokenCallback(PhoneNumberAuthHelper this$0, TimeoutTask val$request, MonitorStruct val$monitorStruct, String val$token, ResultCodeProcessor val$processor, TokenResultListener val$listener, String val$action) {
        this.this$0 = this$0;
        this.val$request = val$request;
        this.val$monitorStruct = val$monitorStruct;
        this.val$token = val$token;
        this.val$processor = val$processor;
        this.val$listener = val$listener;
        this.val$action = val$action;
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
                this.handleSuccess((RequestResult) o);
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }

    public void handleSuccess(RequestResult result) {
        try {
            try {
                // If the timeout already fired, this success is silently dropped.
                if (this.val$request.cancel()) {
                    this.val$monitorStruct.setCache(String.valueOf(result.isFromCache()));
                    // The argument order here differs from the login-token success dispatcher: the
                    // processor comes before the listener.
                    this.this$0.tryVerifyTokenFromCache(this.val$token, null, true, this.val$processor, this.val$monitorStruct, result.getResultData(), this.val$listener);
                    this.this$0.flushAndReport();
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
                    // Failures are always recorded as not cached, along with the carrier data,
                    // before being dispatched.
                    this.val$monitorStruct.setCache("false");
                    this.val$monitorStruct.setCarrierFailedResultData(result.getResultData());
                    this.this$0.reportVerifyFailureAlt(result.getCode(), result.getMsg(), this.val$token, this.val$listener, this.val$processor, this.val$monitorStruct);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
