/*
 * A Runnable that captures an executor, a MonitorStruct, a function name and an AuthCallback at
 * construction, each in a final field. Its run() is native.
 */
package com.mobile.auth.gatewayauth.net;

import com.mobile.auth.gatewayauth.AuthCallback;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class MonitorExecutor$1 implements Runnable {

    final MonitorStruct monitorStruct;

    final String val$funcName;

    final AuthCallback val$callback;

    final MonitorExecutor this$0;

    native public void run();

    /**
     * Because the fields are final and set before the constructor returns, a thread that later
     * receives this Runnable sees all four values fully set.
     */
    MonitorExecutor$1(MonitorExecutor this$0, MonitorStruct monitorStruct, String funcName, AuthCallback authCallback) {
        super();
        this.this$0 = this$0;
        this.monitorStruct = monitorStruct;
        val$funcName = funcName;
        val$callback = authCallback;
    }
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
