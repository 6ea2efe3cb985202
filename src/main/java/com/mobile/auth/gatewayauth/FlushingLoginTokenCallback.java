/*
 * Takes the carrier's login-token reply and routes it into the helper. A success is passed to
 * tryLoginTokenFromCache with the reply's result data and then flushed with flushAndReport. A
 * failure goes to reportAuthFailure with the reply's code and message. Both paths first write the
 * cache flag into the shared MonitorStruct. The TimeoutTask, MonitorStruct, listener and processor
 * are shared with whoever built this callback, so the monitor fields written here are the ones
 * handed to the helper.
 */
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
    final TimeoutTask timeoutTask;
    final MonitorStruct monitorStruct;
    final String vendorKey;
    final TokenResultListener listener;
    final ResultCodeProcessor processor;
    final String action;
    final PhoneNumberAuthHelper helper;

    FlushingLoginTokenCallback(PhoneNumberAuthHelper helper, TimeoutTask timeoutTask, MonitorStruct monitorStruct, String vendorKey, TokenResultListener listener, ResultCodeProcessor processor, String action) {
        this.helper = helper;
        this.timeoutTask = timeoutTask;
        this.monitorStruct = monitorStruct;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.processor = processor;
        this.action = action;
    }

    /**
     * Casts the untyped reply to RequestResult. A reply of another type throws ClassCastException,
     * which the catch hands to ExceptionProcessor, so nothing is dispatched.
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
     * Same cast and catch handling as onError, but for the success path.
     */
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
                if (this.timeoutTask.cancel()) {
                    // isFromCache is stored as the string "true" or "false" before the helper
                    // reads the MonitorStruct.
                    this.monitorStruct.setCache(String.valueOf(result.isFromCache()));
                    this.helper.tryLoginTokenFromCache(this.vendorKey, null, true, this.listener, this.processor, result.getResultData(), this.monitorStruct);
                    // flushAndReport runs only after tryLoginTokenFromCache returns normally. If
                    // that call throws, the flush is skipped and the throw goes to
                    // ExceptionProcessor.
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
                    // A failed reply is recorded as not cached, and the carrier's raw result data
                    // is kept on the monitor before reporting.
                    this.monitorStruct.setCache("false");
                    this.monitorStruct.setCarrierFailedResultData(result.getResultData());
                    this.helper.reportAuthFailure(result.getCode(), result.getMsg(), this.vendorKey, this.listener, this.processor, this.monitorStruct);
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
