/*
 * Final stage of the masked-phone request. A LoginPhoneInfo reply is stamped with the current
 * carrier name, recorded through dispatchResult with code "600000", and then delivered to the
 * OnLoginPhoneListener on the main thread. A RequestResult error ends the login session and is
 * turned into onGetLoginPhoneInfoFailed through a throwaway TokenResultListener. Both paths report
 * with the helper's verifyProcessor and the captured vendor key, action and MonitorStruct.
 */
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
    final String vendorKey;
    final boolean useCache;
    final MonitorStruct monitorStruct;
    final String action;
    final OnLoginPhoneListener listener;
    final PhoneNumberAuthHelper helper;

    LoginPhoneInfoCallback(PhoneNumberAuthHelper helper, String vendorKey, boolean useCache, MonitorStruct monitorStruct, String action, OnLoginPhoneListener listener) {
        this.helper = helper;
        this.vendorKey = vendorKey;
        this.useCache = useCache;
        this.monitorStruct = monitorStruct;
        this.action = action;
        this.listener = listener;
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

    /**
     * onSuccess expects a LoginPhoneInfo rather than a RequestResult, the same type
     * MaskNumberCallback passes to its wrapped callback. Any other type throws and is only handed
     * to ExceptionProcessor.
     */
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
                result.setVendor(this.helper.systemManager.getCurrentCarrierName());
                // Success is recorded with a null TokenResultListener, so the phone info reaches
                // the caller only through the Runnable posted next.
                this.helper.dispatchResult(true, this.useCache, "600000", "获取掩码成功", "", this.vendorKey, this.monitorStruct, (TokenResultListener)null, this.helper.verifyProcessor, this.action);
                // Posting to the main thread means the listener runs after this method returns. A
                // throw inside the listener is caught there and does not undo the dispatch already
                // done.
                ExecutorManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LoginPhoneInfoCallback.this.listener.onGetLoginPhoneInfoSuccess(result);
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
                // The login session is closed before the failure is dispatched, so it is ended
                // even if dispatchResult throws.
                this.helper.authSessionManager.endLoginSession();
                // The anonymous listener adapts the failure to OnLoginPhoneListener:
                // onTokenSuccess is empty and onTokenFailed forwards the text unchanged. The
                // second argument here is true, while the success path passes useCache.
                this.helper.dispatchResult(false, true, result.getCode(), result.getMsg(), result.getErrorInfo(), this.vendorKey, this.monitorStruct, new TokenResultListener() {
                    @Override
                    public void onTokenSuccess(String ret) {
                    }

                    @Override
                    public void onTokenFailed(String ret) {
                        try {
                            LoginPhoneInfoCallback.this.listener.onGetLoginPhoneInfoFailed(ret);
                        } catch (Throwable e) {
                            ExceptionProcessor.processException(e);
                        }

                    }
                }, this.helper.verifyProcessor, this.action);
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }

        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }
}
