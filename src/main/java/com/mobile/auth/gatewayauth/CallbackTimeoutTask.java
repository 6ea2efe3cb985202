/*
 * Runnable that fails a pending request by handing the captured callback a RequestResult with code
 * "600015" and message "请求超时" through onError. Throwables from that call go to ExceptionProcessor
 * and do not reach the thread running the task.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;

class CallbackTimeoutTask implements Runnable {
    final RequestCallback callback;
    final PhoneNumberAuthHelper helper;

    CallbackTimeoutTask(PhoneNumberAuthHelper helper, RequestCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The outer catch only sees a throw from the inner processException call.
        try {
            try {
                this.callback.onError(RequestResult.of("600015", "请求超时"));
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
