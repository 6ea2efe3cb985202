/*
 * The smallest of the three runnables: it captures only the executor and a function name, with no
 * callback, in final fields for its native run().
 */
package com.mobile.auth.gatewayauth.net;

class MonitorExecutor$3 implements Runnable {

    final String val$funcName;

    final MonitorExecutor this$0;

    native public void run();

    MonitorExecutor$3(MonitorExecutor this$0, String funcName) {
        super();
        this.this$0 = this$0;
        val$funcName = funcName;
    }
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
