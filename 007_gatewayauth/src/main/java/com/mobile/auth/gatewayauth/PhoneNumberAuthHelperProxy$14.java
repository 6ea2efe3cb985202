package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.ErrorInfoUtils;

/**
 * Timeout task for the plain token request. It mirrors the login-token timeout but goes through
 * the other failure dispatcher, access$17100.
 */
class PhoneNumberAuthHelperProxy$14 implements Runnable {
    final MonitorStruct val$monitorStruct;
    final String val$action;
    final TokenResultListener val$listener;
    final ResultCodeProcessor val$processor;
    final String val$token;
    final PhoneNumberAuthHelperProxy this$0;

    PhoneNumberAuthHelperProxy$14(PhoneNumberAuthHelperProxy this$0, String val$token, TokenResultListener val$listener, ResultCodeProcessor val$processor, MonitorStruct val$monitorStruct, String val$action) {
        this.this$0 = this$0;
        this.val$token = val$token;
        this.val$listener = val$listener;
        this.val$processor = val$processor;
        this.val$monitorStruct = val$monitorStruct;
        this.val$action = val$action;
    }

    @Override
    public void run() {
        try {
            try {
                PhoneNumberAuthHelperProxy.access$17100(this.this$0, "600015", "请求超时", ErrorInfoUtils.build("600015", "请求超时"), this.val$token, this.val$listener, this.val$processor, this.val$monitorStruct, this.val$action);
                // This is logged after the failure has been dispatched.
                PhoneNumberAuthHelperProxy.access$15800(this.this$0).e("justGetToken Timeout!");
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
