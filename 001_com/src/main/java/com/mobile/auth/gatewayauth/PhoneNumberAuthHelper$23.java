package com.mobile.auth.gatewayauth;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.manager.RequestParamsFactory;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.utils.ResultFormatter;
import com.mobile.auth.gatewayauth.utils.TaskUtils;

class PhoneNumberAuthHelper$23 extends TaskUtils.SafeTask {
    final int type;
    final PhoneNumberAuthHelper this$0;

    PhoneNumberAuthHelper$23(PhoneNumberAuthHelper phoneNumberAuthHelper, int i) {
        this.this$0 = phoneNumberAuthHelper;
        this.type = i;
    }

    @Override
    protected void checkEnvAvailable() {
        try {
            String vendorKey = PhoneNumberAuthHelper.access$9800(this.this$0).getVendorKey();
            String traceId = PhoneNumberAuthHelper.access$10400(this.this$0).getTraceId();
            MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.setAction("sdk.check");
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setApiLevel(PhoneNumberAuthHelper.access$10500(this.this$0).getApiLevel());
            monitorStruct.setVendorKey(vendorKey);
            monitorStruct.setUrgency(2);
            monitorStruct.setRequestId(PhoneNumberAuthHelper.access$10400(this.this$0).getRequestId());
            monitorStruct.putApiParam("type", String.valueOf(this.type));
            TokenRet tokenRet = null;
            try {
                // Only types 1 and 2 are supported
                if (this.type != 1 && this.type != 2) {
                    tokenRet = PhoneNumberAuthHelper.access$10500(this.this$0).convertErrorInfo("", "", vendorKey);
                    return;
                }
                if (1 == this.type) {
                    monitorStruct.setSessionId(PhoneNumberAuthHelper.access$10400(this.this$0).getPrimarySessionId());
                } else {
                    monitorStruct.setSessionId(PhoneNumberAuthHelper.access$10400(this.this$0).getSecondarySessionId());
                }
                TokenRet checkRet = PhoneNumberAuthHelper.access$9800(this.this$0).checkEnvironment(PhoneNumberAuthHelper.access$10500(this.this$0));
                if (checkRet != null) {
                    tokenRet = checkRet;
                    PhoneNumberAuthHelper.access$10300(this.this$0).e("checkEnvAvailable errorCode = ", checkRet.getCode(), "; errorMsg = ", checkRet.getMsg());
                    return;
                }
                if (!PhoneNumberAuthHelper.access$10100(this.this$0).isAvailable()) {
                    tokenRet = PhoneNumberAuthHelper.access$10500(this.this$0).convertErrorInfo("", "", PhoneNumberAuthHelper.access$9800(this.this$0).getVendorKey());
                    PhoneNumberAuthHelper.access$10300(this.this$0).e("checkEnvAvailable errorCode = ", "", "; errorMsg = ", "");
                    return;
                }
                if (!PhoneNumberAuthHelper.access$10100(this.this$0).isConfigReady()) {
                    PhoneNumberAuthHelper.access$10100(this.this$0).requestConfig("", new PhoneNumberAuthHelper$23$1(this), RequestParamsFactory.create(PhoneNumberAuthHelper.access$9800(this.this$0).getAuthKey(), PhoneNumberAuthHelper.access$10100(this.this$0), PhoneNumberAuthHelper.access$9700(this.this$0), PhoneNumberAuthHelper.access$10300(this.this$0)));
                }
                if (PhoneNumberAuthHelper.access$10600(this.this$0) != null) {
                    PhoneNumberAuthHelper.access$10600(this.this$0).get();
                }
                if (this.type == 1) {
                    if (PhoneNumberAuthHelper.access$9700(this.this$0).isPrimaryUnderMaintenance()) {
                        tokenRet = PhoneNumberAuthHelper.access$10500(this.this$0).convertErrorInfo("", "系统维护，功能不可用", vendorKey);
                        PhoneNumberAuthHelper.access$10300(this.this$0).e("checkEnvAvailable errorCode = ", "", "; errorMsg = ", "系统维护，功能不可用");
                        return;
                    }
                } else if (PhoneNumberAuthHelper.access$9700(this.this$0).isSecondaryUnderMaintenance()) {
                    tokenRet = PhoneNumberAuthHelper.access$10500(this.this$0).convertErrorInfo("", "系统维护，功能不可用", vendorKey);
                    PhoneNumberAuthHelper.access$10300(this.this$0).e("checkEnvAvailable errorCode = ", "", "; errorMsg = ", "系统维护，功能不可用");
                    return;
                }
                monitorStruct.setAuthSdkCode("");
                PhoneNumberAuthHelper.access$10800(this.this$0, true, true, "", "", "", vendorKey, monitorStruct, PhoneNumberAuthHelper.access$10700(this.this$0), PhoneNumberAuthHelper.access$10500(this.this$0), traceId);
            } catch (Exception e) {
                tokenRet = PhoneNumberAuthHelper.access$10500(this.this$0).convertErrorInfo("", TaskUtils.describeError(e), vendorKey);
                PhoneNumberAuthHelper.access$10300(this.this$0).e("checkEnvAvailable exception:", JSON.toJSONString(tokenRet));
            } finally {
                // Any failure recorded above is reported once here
                if (tokenRet != null) {
                    PhoneNumberAuthHelper.access$10800(this.this$0, false, true, tokenRet.getCode(), tokenRet.getMsg(), ResultFormatter.format(tokenRet.getCode(), tokenRet.getMsg()), vendorKey, monitorStruct, PhoneNumberAuthHelper.access$10700(this.this$0), PhoneNumberAuthHelper.access$10500(this.this$0), traceId);
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
