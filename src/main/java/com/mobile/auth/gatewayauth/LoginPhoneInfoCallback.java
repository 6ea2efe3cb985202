package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.nirvana.tools.core.ExecutorManager;

/**
 * Callback for fetching masked phone info. It has no TimeoutTask, so every result it receives is
 * dispatched.
 */
class LoginPhoneInfoCallback implements RequestCallback {
    final String val$token;
    final boolean val$useCache;
    final MonitorStruct val$monitorStruct;
    final String val$action;
    final OnLoginPhoneListener val$listener;
    final PhoneNumberAuthHelper this$0;

    LoginPhoneInfoCallback(PhoneNumberAuthHelper this$0, String val$token, boolean val$useCache, MonitorStruct val$monitorStruct, String val$action, OnLoginPhoneListener val$listener) {
        this.this$0 = this$0;
        this.val$token = val$token;
        this.val$useCache = val$useCache;
        this.val$monitorStruct = val$monitorStruct;
        this.val$action = val$action;
        this.val$listener = val$listener;
    }

    @Override
    public void onError(Object o) {
        try {
            try {
                this.handleFailure((RequestResult) o);
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }

    @Override
    public void onSuccess(Object o) {
        try {
            try {
                this.handlePhoneInfo((LoginPhoneInfo) o);
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }

    public void handlePhoneInfo(LoginPhoneInfo result) {
        try {
            try {
                // The SIM's carrier is set as the vendor before the phone info is handed to the
                // listener.
                result.setVendor(this.this$0.systemManager.getCurrentCarrierName());
                // The listener is null, so this dispatch only records the 600000 success. The
                // caller is notified separately below.
                this.this$0.dispatchResult(true, this.val$useCache, "600000", "获取掩码成功", "", this.val$token, this.val$monitorStruct, (TokenResultListener)null, this.this$0.verifyProcessor, this.val$action);
                // The success callback is posted to the main thread. Any throw inside it is caught
                // there and never reaches this method.
                ExecutorManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LoginPhoneInfoCallback.this.val$listener.onGetLoginPhoneInfoSuccess(result);
                        } catch (Throwable e) {
                            ExceptionProcessor.processException(e);
                        }

                    }
                });
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }

    public void handleFailure(RequestResult result) {
        try {
            try {
                // State is reset before the failure is dispatched, so it is already cleared when
                // the listener is called.
                this.this$0.authSessionManager.endLoginSession();
                // On failure, useCache is always true whatever was captured. Only onTokenFailed is
                // forwarded; the success hook does nothing.
                this.this$0.dispatchResult(false, true, result.getCode(), result.getMsg(), result.getErrorInfo(), this.val$token, this.val$monitorStruct, new TokenResultListener() {
                    @Override
                    public void onTokenSuccess(String ret) {
                    }

                    @Override
                    public void onTokenFailed(String ret) {
                        try {
                            LoginPhoneInfoCallback.this.val$listener.onGetLoginPhoneInfoFailed(ret);
                        } catch (Throwable e) {
                            ExceptionProcessor.processException(e);
                        }

                    }
                }, this.this$0.verifyProcessor, this.val$action);
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
