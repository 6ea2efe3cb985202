/*
 * Runnable that fails a plain token request with code "600015" and message "请求超时". It passes the
 * captured vendor key, listener, processor and MonitorStruct to reportVerifyFailure and then logs
 * an error.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Timeout task for the plain token request. It mirrors the login-token timeout but reports
 * through reportVerifyFailure, which ends the verify session.
 */
class VerifyTokenTimeoutTask implements Runnable {
    final MonitorStruct monitorStruct;
    final String action;
    final TokenResultListener listener;
    final ResultCodeProcessor processor;
    final String vendorKey;
    final PhoneNumberAuthHelper helper;

    VerifyTokenTimeoutTask(PhoneNumberAuthHelper helper, String vendorKey, TokenResultListener listener, ResultCodeProcessor processor, MonitorStruct monitorStruct, String action) {
        this.helper = helper;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.processor = processor;
        this.monitorStruct = monitorStruct;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            try {
                // Reporting comes before logging, so a throw from reportVerifyFailure skips the
                // log line and is handed to ExceptionProcessor. The nested catch also absorbs a
                // throw from the first processException call.
                this.helper.reportVerifyFailure("600015", "请求超时", this.vendorKey, this.listener, this.processor, this.monitorStruct);
                this.helper.logger.error("justGetToken Timeout!");
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
