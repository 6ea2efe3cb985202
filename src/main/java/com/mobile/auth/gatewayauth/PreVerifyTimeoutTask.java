/*
 * Runnable that ends a pre-verification request with code "600015" and message "请求超时" through
 * reportVerifyFailure. It then logs the code, the message and the action.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Timeout task for pre-verification. No processor is captured, so it uses the helper's own
 * verifyProcessor.
 */
class PreVerifyTimeoutTask implements Runnable {
    final String vendorKey;
    final TokenResultListener listener;
    final MonitorStruct monitorStruct;
    final String action;
    final PhoneNumberAuthHelper helper;

    PreVerifyTimeoutTask(PhoneNumberAuthHelper helper, String vendorKey, TokenResultListener listener, MonitorStruct monitorStruct, String action) {
        this.helper = helper;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.monitorStruct = monitorStruct;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            try {
                this.helper.reportVerifyFailure("600015", "请求超时", this.vendorKey, this.listener, this.helper.verifyProcessor, this.monitorStruct);
                // The logged action is read from the MonitorStruct, not from the captured action
                // field. Logging runs only if reporting did not throw.
                this.helper.logger.error("justPreVerify errorCode = ", "600015", "; errorMsg = ", "请求超时", "; action = ", this.monitorStruct.getAction());
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
