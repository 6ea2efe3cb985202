package com.mobile.auth.gatewayauth;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.manager.VendorConfigLoader;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.utils.ResultFormatter;
import com.mobile.auth.gatewayauth.utils.ErrorMessages;

class CheckEnvTask implements Runnable {
    final int type;
    final PhoneNumberAuthHelper this$0;

    CheckEnvTask(PhoneNumberAuthHelper phoneNumberAuthHelper, int i) {
        this.this$0 = phoneNumberAuthHelper;
        this.type = i;
    }

    @Override
    public void run() {
        try {
            String vendorKey = this.this$0.systemManager.getVendorKey();
            String traceId = this.this$0.authSessionManager.getRequestId();
            MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.setAction("sdk.check");
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setApiLevel(this.this$0.verifyProcessor.getApiLevel());
            monitorStruct.setVendorKey(vendorKey);
            monitorStruct.setUrgency(2);
            monitorStruct.setRequestId(this.this$0.authSessionManager.getRequestId());
            monitorStruct.putApiParam("type", String.valueOf(this.type));
            TokenRet tokenRet = null;
            try {
                // Only types 1 and 2 are supported
                if (this.type != 1 && this.type != 2) {
                    tokenRet = this.this$0.verifyProcessor.convertErrorInfo("", "", vendorKey);
                    return;
                }
                if (1 == this.type) {
                    monitorStruct.setSessionId(this.this$0.authSessionManager.getVerifySessionId());
                } else {
                    monitorStruct.setSessionId(this.this$0.authSessionManager.getLoginSessionId());
                }
                TokenRet checkRet = this.this$0.systemManager.checkEnvSafety(this.this$0.verifyProcessor);
                if (checkRet != null) {
                    tokenRet = checkRet;
                    this.this$0.logger.error("checkEnvAvailable errorCode = ", checkRet.getCode(), "; errorMsg = ", checkRet.getMsg());
                    return;
                }
                if (!this.this$0.vendorSdkInfoManager.hasSceneCode()) {
                    tokenRet = this.this$0.verifyProcessor.convertErrorInfo("", "", this.this$0.systemManager.getVendorKey());
                    this.this$0.logger.error("checkEnvAvailable errorCode = ", "", "; errorMsg = ", "");
                    return;
                }
                if (!this.this$0.vendorSdkInfoManager.isVendorConfigLoaded()) {
                    this.this$0.vendorSdkInfoManager.loadVendorConfig("", new CheckEnvConfigListener(this), VendorConfigLoader.create(this.this$0.systemManager.getContext(), this.this$0.vendorSdkInfoManager, this.this$0.carrierStateManager, this.this$0.logger));
                }
                if (this.this$0.preloadTask != null) {
                    this.this$0.preloadTask.get();
                }
                if (this.type == 1) {
                    if (this.this$0.carrierStateManager.isVerifyUnderMaintenance()) {
                        tokenRet = this.this$0.verifyProcessor.convertErrorInfo("", "系统维护，功能不可用", vendorKey);
                        this.this$0.logger.error("checkEnvAvailable errorCode = ", "", "; errorMsg = ", "系统维护，功能不可用");
                        return;
                    }
                } else if (this.this$0.carrierStateManager.isLoginUnderMaintenance()) {
                    tokenRet = this.this$0.verifyProcessor.convertErrorInfo("", "系统维护，功能不可用", vendorKey);
                    this.this$0.logger.error("checkEnvAvailable errorCode = ", "", "; errorMsg = ", "系统维护，功能不可用");
                    return;
                }
                monitorStruct.setAuthSdkCode("");
                this.this$0.dispatchResult(true, true, "", "", "", vendorKey, monitorStruct, this.this$0.tokenListener, this.this$0.verifyProcessor, traceId);
            } catch (Exception e) {
                tokenRet = this.this$0.verifyProcessor.convertErrorInfo("", ErrorMessages.toMessage(e), vendorKey);
                this.this$0.logger.error("checkEnvAvailable exception:", JSON.toJSONString(tokenRet));
            } finally {
                // Any failure recorded above is reported once here
                if (tokenRet != null) {
                    this.this$0.dispatchResult(false, true, tokenRet.getCode(), tokenRet.getMsg(), ResultFormatter.format(tokenRet.getCode(), tokenRet.getMsg()), vendorKey, monitorStruct, this.this$0.tokenListener, this.this$0.verifyProcessor, traceId);
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
