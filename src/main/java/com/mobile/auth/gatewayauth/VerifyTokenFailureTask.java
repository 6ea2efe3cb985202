/*
 * A Runnable that reports a verify-token failure through reportVerifyFailure and then writes an
 * error log line. Unlike VerifyFailureTask, it uses the processor it was given rather than the
 * helper's verifyProcessor. Any Throwable goes to ErrorReporter.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class VerifyTokenFailureTask implements Runnable {
    final String vendorKey;
    final TokenResultListener listener;
    final ResultCodeProcessor processor;
    final MonitorStruct monitorStruct;
    final String scene;
    final PhoneNumberAuthHelper helper;

    VerifyTokenFailureTask(PhoneNumberAuthHelper helper, String vendorKey, TokenResultListener listener, ResultCodeProcessor processor, MonitorStruct monitorStruct, String scene) {
        this.helper = helper;
        this.vendorKey = vendorKey;
        this.listener = listener;
        this.processor = processor;
        this.monitorStruct = monitorStruct;
        this.scene = scene;
    }

    @Override
    public void run() {
        try {
            this.helper.reportVerifyFailure("", "", this.vendorKey, this.listener, this.processor, this.monitorStruct);
            // This line is logged only when reporting did not throw.
            this.helper.logger.error("");
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
