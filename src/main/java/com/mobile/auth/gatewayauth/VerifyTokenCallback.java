/*
 * Routes the carrier's reply to a plain token request into the helper. Success is passed to
 * tryVerifyTokenFromCache with the reply's result data and then calls flushAndReport. Failure goes
 * to reportVerifyFailure with the reply's code and message. Both paths first check the shared
 * TimeoutTask and then record the cache flag on the MonitorStruct. Unlike PreVerifyCallback, the
 * captured processor is used instead of the helper's verifyProcessor.
 */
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
    final TimeoutTask timeoutTask;
    final MonitorStruct monitorStruct;
    final String vendorKey;
    final ResultCodeProcessor processor;
    final TokenResultListener listener;
    final String action;
    final PhoneNumberAuthHelper helper;

    VerifyTokenCallback(PhoneNumberAuthHelper helper, TimeoutTask timeoutTask, MonitorStruct monitorStruct, String vendorKey, ResultCodeProcessor processor, TokenResultListener listener, String action) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
        this.monitorStruct = monitorStruct;
        this.vendorKey = vendorKey;
        this.processor = processor;
        this.listener = listener;
        this.action = action;
    }

    /**
     * Both entry points cast to RequestResult. A wrong type throws, is handed to
     * ExceptionProcessor, and nothing reaches the listener.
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
                    // isFromCache becomes the string "true" or "false", the same form the failure
                    // path writes.
                    this.monitorStruct.setCache(String.valueOf(result.isFromCache()));
                    // null and true fill the second and third arguments, matching the login-token
                    // callback's call to tryLoginTokenFromCache.
                    this.helper.tryVerifyTokenFromCache(this.vendorKey, null, true, this.processor, this.monitorStruct, result.getResultData(), this.listener);
                    // Runs only after tryVerifyTokenFromCache returns normally. A throw there
                    // skips the flush.
                    this.helper.flushAndReport();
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
                    // A failed reply is recorded as not cached, with the carrier's raw result data
                    // kept for the report.
                    this.monitorStruct.setCache("false");
                    this.monitorStruct.setCarrierFailedResultData(result.getResultData());
                    this.helper.reportVerifyFailure(result.getCode(), result.getMsg(), this.vendorKey, this.listener, this.processor, this.monitorStruct);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
