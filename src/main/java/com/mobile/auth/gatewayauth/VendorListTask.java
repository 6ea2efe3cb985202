/*
 * Requests the vendor configuration through the helper's configFetcher, runs as a task carrying a
 * token listener, and writes the parsed result into the helper's shared vendorConfig. Each outcome
 * records success or failure on the given monitor record, finishes that monitor through the
 * helper, and then runs the matching failure or success runnable when it is not null. A fetch
 * failure can still end in success when the helper already holds exactly three carrier
 * configurations and a reset leaves a usable config. On the success path the monitor is finished
 * before the success runnable runs. On failure paths the failure runnable runs before the monitor
 * is finished.
 */
package com.mobile.auth.gatewayauth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.core.UploadManager;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.ResultRunnable;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.ErrorUtils;
import com.mobile.auth.gatewayauth.utils.TaskRunner;

class VendorListTask extends TaskRunner.ListenerTask {
    /**
     * All five fields are set once in the constructor; either runnable may be null and is checked
     * before each use.
     */
    final MonitorStruct monitorStruct;
    final PhoneNumberAuthHelper helper;
    final String requestParam;
    final ResultRunnable failRunnable;
    final ResultRunnable successRunnable;

    VendorListTask(PhoneNumberAuthHelper phoneNumberAuthHelper, TokenResultListener tokenResultListener, MonitorStruct monitorStruct, ResultRunnable failRunnable, ResultRunnable successRunnable, String requestParam) {
        // The listener goes to the base task; everything else is kept for the callback.
        super(tokenResultListener);
        this.helper = phoneNumberAuthHelper;
        this.monitorStruct = monitorStruct;
        this.failRunnable = failRunnable;
        this.successRunnable = successRunnable;
        this.requestParam = requestParam;
    }

    @Override
    protected void execute() {
        // The request parameter and the monitor record are passed along with the callback, so the
        // fetcher works on the same monitor that the callback later finishes.
        this.helper.configFetcher.requestVendorConfig(new AuthCallback() {
            @Override
            public void onSuccess(String str) {
                helper.vendorConfig = JSON.parseObject(str, VendorConfig.class);
                // A config counts as incomplete when it is null or any of vendor key, access id,
                // request id or access secret is null or empty; for example, a parsed config whose
                // request id is "" triggers the reset.
                if (helper.vendorConfig == null || TextUtils.isEmpty(helper.vendorConfig.getVendorKey()) || TextUtils.isEmpty(helper.vendorConfig.getVendorAccessId()) || TextUtils.isEmpty(helper.vendorConfig.getRequestId()) || TextUtils.isEmpty(helper.vendorConfig.getVendorAccessSecret())) {
                    helper.resetVendorConfig();
                }
                // Checked after the reset, so the flow continues if the reset has left a non-null
                // config and fails only when vendorConfig is still null.
                if (helper.vendorConfig == null) {
                    // Debug mode only changes the failure code stored in failRet ("600017" instead
                    // of "-10002") and the logged text; the SDK code is "600017" in both branches.
                    if (ErrorUtils.debugMode) {
                        monitorStruct.setSuccess(false);
                        monitorStruct.setFailRet(ErrorUtils.buildFailRet("600017", "AppID Secret解析失败"));
                        monitorStruct.setAuthSdkCode("600017");
                        UploadManager.getInstance().log("getVendorList errorCode = ", "600017", "; errorMsg = ", "AppID Secret解析失败", "; mVendorConfig = null");
                    } else {
                        monitorStruct.setSuccess(false);
                        monitorStruct.setFailRet(ErrorUtils.buildFailRet("-10002", "获取运营商配置信息失败"));
                        monitorStruct.setAuthSdkCode("600017");
                        UploadManager.getInstance().log("getVendorList errorCode = ", "600004", "; errorMsg = ", "获取运营商配置信息失败", "; mVendorConfig = null");
                    }
                    if (failRunnable != null) {
                        failRunnable.run(str);
                    }
                    helper.finishMonitor(monitorStruct);
                    return;
                }
                // Success: the monitor is closed first, then the success runnable gets the raw
                // response string.
                helper.finishMonitor(monitorStruct);
                if (successRunnable != null) {
                    successRunnable.run(str);
                }
            }

            @Override
            public void onFailure(String str) {
                // Only when all three carriers' configurations are held is a reset attempted, so a
                // configuration already held may still let the flow succeed despite the failed
                // fetch.
                if (helper.vendorConfigs != null && helper.vendorConfigs.size() == 3) {
                    helper.resetVendorConfig();
                    // Same outcome test as on the success path, but applied to whatever the reset
                    // left, since no new config was parsed.
                    if (helper.vendorConfig == null) {
                        UploadManager.getInstance().log("getVendorList mVendorConfig = null");
                        if (ErrorUtils.debugMode) {
                            monitorStruct.setSuccess(false);
                            monitorStruct.setFailRet(ErrorUtils.buildFailRet("600017", "AppID Secret解析失败"));
                            monitorStruct.setAuthSdkCode("600017");
                            UploadManager.getInstance().log("getVendorList errorCode = ", "600017", "; errorMsg = ", "AppID Secret解析失败", "; mVendorConfig = null");
                        } else {
                            monitorStruct.setSuccess(false);
                            monitorStruct.setFailRet(ErrorUtils.buildFailRet("-10002", "获取运营商配置信息失败"));
                            monitorStruct.setAuthSdkCode("600017");
                            UploadManager.getInstance().log("getVendorList errorCode = ", "600004", "; errorMsg = ", "获取运营商配置信息失败", "; mVendorConfig = null");
                        }
                        if (failRunnable != null) {
                            failRunnable.run(str);
                        }
                        helper.finishMonitor(monitorStruct);
                        return;
                    }
                    // The reset recovered a config, so the fetch failure is treated as success and
                    // the runnable still receives the failure string.
                    helper.finishMonitor(monitorStruct);
                    if (successRunnable != null) {
                        successRunnable.run(str);
                        return;
                    }
                    return;
                }
                // Reached when vendorConfigs is null or does not hold exactly three entries, for
                // example two, in which case no reset is attempted and the task fails.
                if (ErrorUtils.debugMode) {
                    monitorStruct.setSuccess(false);
                    monitorStruct.setFailRet(ErrorUtils.buildFailRet("600017", "AppID Secret解析失败"));
                    monitorStruct.setAuthSdkCode("600017");
                    UploadManager.getInstance().log("getVendorList errorCode = ", "600017", "; errorMsg = ", "AppID Secret解析失败");
                } else {
                    monitorStruct.setSuccess(false);
                    monitorStruct.setFailRet(ErrorUtils.buildFailRet("-10002", "获取运营商配置信息失败"));
                    monitorStruct.setAuthSdkCode("600017");
                    UploadManager.getInstance().log("getVendorList errorCode = ", "-10002", "; errorMsg = ", "获取运营商配置信息失败");
                }
                if (failRunnable != null) {
                    // Unlike the other failure paths, the runnable is called without the failure
                    // string here.
                    failRunnable.run();
                }
                helper.finishMonitor(monitorStruct);
            }
        }, this.requestParam, this.monitorStruct);
    }
}
