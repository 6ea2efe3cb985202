/*
 * Same shape as MonitorExecutor$1 but without a MonitorStruct. It captures the executor, the
 * function name and the callback in final fields for its native run().
 */
package com.mobile.auth.gatewayauth.net;

import com.mobile.auth.gatewayauth.AuthCallback;

class MonitorExecutor$2 implements Runnable {

    final String val$funcName;

    final AuthCallback val$callback;

    final MonitorExecutor this$0;

    native public void run();

    MonitorExecutor$2(MonitorExecutor this$0, String funcName, AuthCallback authCallback) {
        super();
        this.this$0 = this$0;
        val$funcName = funcName;
        val$callback = authCallback;
    }
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
