/*
 * Runs one environment check for the auth helper and reports the outcome through the helper's
 * dispatchResult. It first fills a MonitorStruct with the request data. It then passes a fixed
 * series of gates in order: the type, environment safety, the scene code, the vendor config load,
 * the preload task and the maintenance flag. The first gate that fails stores a TokenRet and
 * returns, and the finally block turns that TokenRet into one failure dispatch. If every gate
 * passes, success is dispatched directly inside the try.
 */
package com.mobile.auth.gatewayauth;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.manager.VendorConfigLoader;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.utils.ResultFormatter;
import com.mobile.auth.gatewayauth.utils.ErrorMessages;

class CheckEnvTask implements Runnable {
    /**
     * Chooses the check: 1 reads the verify session and the verify maintenance flag, 2 reads the
     * login ones, and any other value fails at once.
     */
    final int type;
    final PhoneNumberAuthHelper helper;

    CheckEnvTask(PhoneNumberAuthHelper helper, int type) {
        this.helper = helper;
        this.type = type;
    }

    @Override
    public void run() {
        // Catches any Throwable and hands it to ErrorReporter, so run never propagates one; this
        // includes a Throwable thrown while dispatching the failure in the finally block.
        try {
            String vendorKey = this.helper.systemManager.getVendorKey();
            String traceId = this.helper.authSessionManager.getRequestId();
            MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.setAction("sdk.check");
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setApiLevel(this.helper.verifyProcessor.getApiLevel());
            monitorStruct.setVendorKey(vendorKey);
            monitorStruct.setUrgency(2);
            monitorStruct.setRequestId(this.helper.authSessionManager.getRequestId());
            monitorStruct.putApiParam("type", String.valueOf(this.type));
            // Stays null on the success path. Each failure branch sets it before returning, so the
            // finally block dispatches a failure only for those branches.
            TokenRet tokenRet = null;
            try {
                // Only types 1 and 2 are supported
                if (this.type != 1 && this.type != 2) {
                    tokenRet = this.helper.verifyProcessor.convertErrorInfo("", "", vendorKey);
                    return;
                }
                if (1 == this.type) {
                    monitorStruct.setSessionId(this.helper.authSessionManager.getVerifySessionId());
                } else {
                    monitorStruct.setSessionId(this.helper.authSessionManager.getLoginSessionId());
                }
                // A non-null result from checkEnvSafety means the environment failed, and it is
                // reported with its own code and message.
                TokenRet checkRet = this.helper.systemManager.checkEnvSafety(this.helper.verifyProcessor);
                if (checkRet != null) {
                    tokenRet = checkRet;
                    this.helper.logger.error("checkEnvAvailable errorCode = ", checkRet.getCode(), "; errorMsg = ", checkRet.getMsg());
                    return;
                }
                if (!this.helper.vendorSdkInfoManager.hasSceneCode()) {
                    tokenRet = this.helper.verifyProcessor.convertErrorInfo("", "", this.helper.systemManager.getVendorKey());
                    this.helper.logger.error("checkEnvAvailable errorCode = ", "", "; errorMsg = ", "");
                    return;
                }
                if (!this.helper.vendorSdkInfoManager.isVendorConfigLoaded()) {
                    // Loading starts only when the config is not already loaded. Completion goes
                    // to CheckEnvConfigListener, and this method carries on without checking the
                    // result of the load.
                    this.helper.vendorSdkInfoManager.loadVendorConfig("", new CheckEnvConfigListener(this), VendorConfigLoader.create(this.helper.systemManager.getContext(), this.helper.vendorSdkInfoManager, this.helper.carrierStateManager, this.helper.logger));
                }
                // When a preload task exists, its get() is called before the maintenance flags are
                // read.
                if (this.helper.preloadTask != null) {
                    this.helper.preloadTask.get();
                }
                if (this.type == 1) {
                    if (this.helper.carrierStateManager.isVerifyUnderMaintenance()) {
                        tokenRet = this.helper.verifyProcessor.convertErrorInfo("", "系统维护，功能不可用", vendorKey);
                        this.helper.logger.error("checkEnvAvailable errorCode = ", "", "; errorMsg = ", "系统维护，功能不可用");
                        return;
                    }
                } else if (this.helper.carrierStateManager.isLoginUnderMaintenance()) {
                    tokenRet = this.helper.verifyProcessor.convertErrorInfo("", "系统维护，功能不可用", vendorKey);
                    this.helper.logger.error("checkEnvAvailable errorCode = ", "", "; errorMsg = ", "系统维护，功能不可用");
                    return;
                }
                monitorStruct.setAuthSdkCode("");
                // If this success dispatch throws, the catch sets tokenRet, so the finally block
                // also dispatches a failure.
                this.helper.dispatchResult(true, true, "", "", "", vendorKey, monitorStruct, this.helper.tokenListener, this.helper.verifyProcessor, traceId);
            } catch (Exception e) {
                // ErrorMessages turns the exception into the message text for the failure result.
                tokenRet = this.helper.verifyProcessor.convertErrorInfo("", ErrorMessages.toMessage(e), vendorKey);
                this.helper.logger.error("checkEnvAvailable exception:", JSON.toJSONString(tokenRet));
            } finally {
                // Any failure recorded above is reported once here
                if (tokenRet != null) {
                    // ResultFormatter.format builds a combined text from the same code and
                    // message, and it is passed alongside them.
                    this.helper.dispatchResult(false, true, tokenRet.getCode(), tokenRet.getMsg(), ResultFormatter.format(tokenRet.getCode(), tokenRet.getMsg()), vendorKey, monitorStruct, this.helper.tokenListener, this.helper.verifyProcessor, traceId);
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
