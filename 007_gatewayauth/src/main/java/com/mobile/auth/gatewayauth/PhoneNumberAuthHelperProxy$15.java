package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Callback for the plain token request. It is guarded by the same RequestGuard as its timeout
 * task, so only a result the guard admits reaches the listener.
 */
class PhoneNumberAuthHelperProxy$15 implements RequestCallback {
    final RequestGuard val$request;
    final MonitorStruct val$monitorStruct;
    final String val$token;
    final ResultCodeProcessor val$processor;
    final TokenResultListener val$listener;
    final String val$action;
    final PhoneNumberAuthHelperProxy this$0;

    PhoneNumberAuthHelperProxy$15(PhoneNumberAuthHelperProxy this$0, RequestGuard val$request, MonitorStruct val$monitorStruct, String val$token, ResultCodeProcessor val$processor, TokenResultListener val$listener, String val$action) {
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
                if (this.val$request.canProceed()) {
                    this.val$monitorStruct.setCache(String.valueOf(result.isFromCache()));
                    // The argument order here differs from the login-token success dispatcher: the
                    // processor comes before the listener.
                    PhoneNumberAuthHelperProxy.access$17200(this.this$0, true, this.val$token, this.val$processor, this.val$monitorStruct, result.getResultData(), this.val$listener, this.val$action);
                    PhoneNumberAuthHelperProxy.access$17000(this.this$0);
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
                if (this.val$request.canProceed()) {
                    // Failures are always recorded as not cached, along with the carrier data,
                    // before being dispatched.
                    this.val$monitorStruct.setCache("false");
                    this.val$monitorStruct.setCarrierFailedResultData(result.getResultData());
                    PhoneNumberAuthHelperProxy.access$17100(this.this$0, result.getCode(), result.getMsg(), result.getErrorInfo(), this.val$token, this.val$listener, this.val$processor, this.val$monitorStruct, this.val$action);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
