package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Inner callback for the masked-phone request. It updates monitoring and stored state, then
 * forwards the outcome to the wrapping callback, but only while the TimeoutTask still allows it.
 */
class MaskNumberCallback implements RequestCallback {
    final TimeoutTask val$request;
    final MonitorStruct val$monitorStruct;
    final ResultCodeProcessor val$processor;
    final RequestCallback val$callback;
    final PhoneNumberAuthHelper this$0;

    MaskNumberCallback(PhoneNumberAuthHelper this$0, TimeoutTask val$request, MonitorStruct val$monitorStruct, ResultCodeProcessor val$processor, RequestCallback val$callback) {
        this.this$0 = this$0;
        this.val$request = val$request;
        this.val$monitorStruct = val$monitorStruct;
        this.val$processor = val$processor;
        this.val$callback = val$callback;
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
                if (this.val$request.cancel()) {
                    this.val$monitorStruct.setCache(String.valueOf(result.isFromCache()));
                    // getLoginPhoneInfo is assumed to be non-null. If it is null, getPhoneNumber
                    // throws, the exception is swallowed, and callback never hears back.
                    LoginPhoneInfo info = result.getLoginPhoneInfo();
                    this.val$monitorStruct.setPhoneNumber(info.getPhoneNumber());
                    // The number is stored on the helper before the callback runs, so the callback
                    // already sees it there.
                    this.this$0.setLoginPhoneNumber(info.getPhoneNumber());
                    // Code 8000 is converted by the captured processor, not the helper's own.
                    this.val$monitorStruct.setAuthSdkCode(this.val$processor.convertCode("8000"));
                    this.val$callback.onSuccess(info);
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
                    this.this$0.logger.error("justGetLoginPhone failed!", result.toLogString());
                    // The original result is passed on unchanged, including code, message and
                    // error info.
                    this.val$callback.onError(result);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
