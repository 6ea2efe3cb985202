package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Callback for the login-token request. Each outcome is acted on only if the shared TimeoutTask
 * still allows it, so a late reply after the timeout task has run is dropped.
 */
class FlushingLoginTokenCallback implements RequestCallback {
    final TimeoutTask val$request;
    final MonitorStruct val$monitorStruct;
    final String val$token;
    final TokenResultListener val$listener;
    final ResultCodeProcessor val$processor;
    final String val$action;
    final PhoneNumberAuthHelper this$0;

    FlushingLoginTokenCallback(PhoneNumberAuthHelper this$0, TimeoutTask val$request, MonitorStruct val$monitorStruct, String val$token, TokenResultListener val$listener, ResultCodeProcessor val$processor, String val$action) {
        this.this$0 = this$0;
        this.val$request = val$request;
        this.val$monitorStruct = val$monitorStruct;
        this.val$token = val$token;
        this.val$listener = val$listener;
        this.val$processor = val$processor;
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
                // cancel() gates both success and failure. Results are dispatched only when this
                // check passes.
                if (this.val$request.cancel()) {
                    // The cache flag is stored as the text "true" or "false", not as a boolean.
                    this.val$monitorStruct.setCache(String.valueOf(result.isFromCache()));
                    this.this$0.tryLoginTokenFromCache(this.val$token, null, true, this.val$listener, this.val$processor, result.getResultData(), this.val$monitorStruct);
                    // The follow-up call runs only after a successful dispatch. The failure path
                    // never makes it.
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
                    // A failed result never counts as cached. The raw carrier data is kept for
                    // monitoring before the failure is dispatched.
                    this.val$monitorStruct.setCache("false");
                    this.val$monitorStruct.setCarrierFailedResultData(result.getResultData());
                    this.this$0.reportFailure(result.getCode(), result.getMsg(), this.val$token, this.val$listener, this.val$processor, this.val$monitorStruct);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
