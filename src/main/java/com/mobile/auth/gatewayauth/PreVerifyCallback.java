/*
 * Handles the reply to a pre-verification request: a String token on success or a RequestResult on
 * failure, each acted on only when the shared TimeoutTask's cancel returns true. Success records
 * the token and the converted code on the MonitorStruct and notifies the listener through
 * notifyResult. Failure records the carrier data and goes to reportVerifyFailure. Both paths use
 * the helper's verifyProcessor rather than a captured one.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PreVerifyCallback implements RequestCallback {
    final TimeoutTask timeoutTask;
    final MonitorStruct monitorStruct;
    final String vendorKey;
    final TokenResultListener listener;
    final String action;
    final String scene;
    final PhoneNumberAuthHelper helper;

    PreVerifyCallback(PhoneNumberAuthHelper helper, TimeoutTask timeoutTask, MonitorStruct monitorStruct, String vendorKey, TokenResultListener listener, String action, String scene) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
        this.monitorStruct = monitorStruct;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.action = action;
        this.scene = scene;
    }

    /**
     * Casts the error object to RequestResult. A wrong type throws ClassCastException, which is
     * handed to ExceptionProcessor and leaves the listener uncalled.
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

    /**
     * Unlike the other callbacks here, success carries a String, not a RequestResult, so no cache
     * flag is read from the reply.
     */
    @Override
    public void onSuccess(Object o) {
        try {
            try {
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
                if (this.timeoutTask.cancel()) {
                    // The cache field holds the token on this path but the string "false" on the
                    // failure path.
                    this.monitorStruct.setCache(token);
                    // Code 8000 is converted by the helper's verifyProcessor and recorded as the SDK code
                    // on success.
                    this.monitorStruct.setAuthSdkCode(this.helper.verifyProcessor.convertCode("8000"));
                    // The result text is empty. A throw here is caught
                    // below, so the listener may never be called.
                    this.helper.notifyResult(true, true, "", this.monitorStruct, this.listener);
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
                    // No SDK code is recorded on this path. Only the cache flag and the raw
                    // carrier data are set before reporting.
                    this.monitorStruct.setCache("false");
                    this.monitorStruct.setCarrierFailedResultData(result.getResultData());
                    // The captured action goes in the vendor key position, unlike the timeout path.
                    this.helper.reportVerifyFailure(result.getCode(), result.getMsg(), this.action, this.listener, this.helper.verifyProcessor, this.monitorStruct);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
