/*
 * First stage of the masked-phone request. After the shared TimeoutTask check, the reply's
 * LoginPhoneInfo is written to the MonitorStruct and the helper, and only the info is handed to
 * the wrapped RequestCallback. Failures are logged, and the whole RequestResult is forwarded to
 * that callback's onError. Because the wrapped callback receives a LoginPhoneInfo on success but a
 * RequestResult on error, it must accept both types.
 */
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
    final TimeoutTask timeoutTask;
    final MonitorStruct monitorStruct;
    final ResultCodeProcessor processor;
    final RequestCallback callback;
    final PhoneNumberAuthHelper helper;

    MaskNumberCallback(PhoneNumberAuthHelper helper, TimeoutTask timeoutTask, MonitorStruct monitorStruct, ResultCodeProcessor processor, RequestCallback callback) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
        this.monitorStruct = monitorStruct;
        this.processor = processor;
        this.callback = callback;
    }

    /**
     * Casts to RequestResult. An object of another type throws, and the catch passes it to
     * ExceptionProcessor without informing the wrapped callback.
     */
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
                if (this.timeoutTask.cancel()) {
                    this.monitorStruct.setCache(String.valueOf(result.isFromCache()));
                    // If getLoginPhoneInfo returns null, the next line throws
                    // NullPointerException. The catch hands it to ExceptionProcessor, and the
                    // wrapped callback is never called.
                    LoginPhoneInfo info = result.getLoginPhoneInfo();
                    this.monitorStruct.setPhoneNumber(info.getPhoneNumber());
                    // The number is stored on the helper before the callback runs, so the callback
                    // already sees it there.
                    this.helper.setLoginPhoneNumber(info.getPhoneNumber());
                    // Code 8000 is converted by the captured processor, not the helper's own.
                    this.monitorStruct.setAuthSdkCode(this.processor.convertCode("8000"));
                    this.callback.onSuccess(info);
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
                if (this.timeoutTask.cancel()) {
                    // A failure is recorded as not cached, and the raw carrier result data is kept
                    // before the callback sees the error.
                    this.monitorStruct.setCache("false");
                    this.monitorStruct.setCarrierFailedResultData(result.getResultData());
                    // toLogString is passed as an extra log argument. The wrapped callback is
                    // called only after logging returns.
                    this.helper.logger.error("justGetLoginPhone failed!", result.toLogString());
                    this.callback.onError(result);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
