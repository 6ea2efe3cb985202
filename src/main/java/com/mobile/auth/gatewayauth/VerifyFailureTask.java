/*
 * A Runnable that reports a verify failure through reportVerifyFailure and then logs it with the
 * MonitorStruct's action name. Any Throwable from either step goes to ErrorReporter.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.MonitorStruct;

class VerifyFailureTask implements Runnable {
    final String vendorKey;
    final TokenResultListener listener;
    final MonitorStruct monitorStruct;
    final String scene;
    final PhoneNumberAuthHelper helper;

    VerifyFailureTask(PhoneNumberAuthHelper helper, String vendorKey, TokenResultListener listener, MonitorStruct monitorStruct, String scene) {
        this.helper = helper;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.monitorStruct = monitorStruct;
        this.scene = scene;
    }

    @Override
    public void run() {
        try {
            // The helper's verifyProcessor is read when run executes, not captured when the task
            // was built.
            this.helper.reportVerifyFailure("", "", this.vendorKey, this.listener, this.helper.verifyProcessor, this.monitorStruct);
            this.helper.logger.error("justVerify errorCode = ", "", "; errorMsg = ", "", "; action = ", this.monitorStruct.getAction());
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
