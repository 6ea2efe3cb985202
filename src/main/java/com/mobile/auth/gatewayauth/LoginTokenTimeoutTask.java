/*
 * Runnable that fails a login-token request when it runs. It reports code "600015" with message
 * "请求超时" through reportAuthFailure, using the captured vendor key, listener, processor and
 * MonitorStruct, and then logs an error.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class LoginTokenTimeoutTask implements Runnable {
    final MonitorStruct monitorStruct;
    final String action;
    final TokenResultListener listener;
    final ResultCodeProcessor processor;
    final String vendorKey;
    final PhoneNumberAuthHelper helper;

    LoginTokenTimeoutTask(PhoneNumberAuthHelper helper, String vendorKey, TokenResultListener listener, ResultCodeProcessor processor, MonitorStruct monitorStruct, String action) {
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
                // The failure is reported before logging, so if reportAuthFailure throws, the log
                // line is skipped and the throw goes to ExceptionProcessor.
                this.helper.reportAuthFailure("600015", "请求超时", this.vendorKey, this.listener, this.processor, this.monitorStruct);
                this.helper.logger.error("justGetLoginToken Timeout!");
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
