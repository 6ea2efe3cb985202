/*
 * Sets up crash capture for the auth SDK through CrashSdk and routes crash reports either to that
 * library or to the local LogManager. A lazily created singleton holds the application context, an
 * EventTracker and one OnCrashCallback. loadCrashComponent registers the SDK description and that
 * callback with CrashSdk and stores the SdkInfo that reportException later uploads with. When an
 * upload is skipped, fails or returns false, the crash text goes through saveCrashLog, which logs
 * it and asks LogManager to upload recent logs.
 */
package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.util.Log;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.annotations.SafeProtector;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.logging.LogManager;
import com.nirvana.tools.crash.CrashSdk;
import com.nirvana.tools.crash.OnCrashCallback;
import com.nirvana.tools.crash.SdkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile CrashManager instance;
    /**
     * Always the application context, so the long-lived singleton keeps no Activity alive.
     */
    private Context context;
    private EventTracker reporter;
    /**
     * Null until loadCrashComponent succeeds in building it; reportException passes it to CrashSdk
     * as it stands.
     */
    private SdkInfo sdkInfo;
    /**
     * Null only if building the anonymous callback threw, which notifyCrashOccurred checks before
     * use.
     */
    private OnCrashCallback crashCallback;

    /**
     * The context is only read on the first successful call. If construction throws, for example a
     * null context failing in getApplicationContext, the error is reported, null is returned and
     * instance stays null, so the next call tries again.
     */
    public static CrashManager getInstance(Context context) {
        try {
            if (instance == null) {
                synchronized (CrashManager.class) {
                    if (instance == null) {
                        instance = new CrashManager(context);
                    }
                }
            }
            return instance;
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
        return null;
    }

    private CrashManager(Context context) {

        this.context = context.getApplicationContext();
        this.reporter = new EventTracker(this.context);
        try {
            // Registered with CrashSdk in loadCrashComponent, and also called directly by
            // notifyCrashOccurred.
            this.crashCallback = new OnCrashCallback() {
                @Override
                public void onCrashOccurred(String crashThread, String sdkName, String crashInfo, String crashId, boolean annihilated, String crashType) {
                    try {
                        try {
                            // The crash id, annihilated flag, type and thread go into the event
                            // record. The success and timing fields are then set to null because
                            // they do not apply to a crash.
                            UStruct ustruct = UStruct.newUStruct()
                                    .crashId(crashId).isAnnihilated(annihilated).crashType(crashType)
                                    .crashThread(crashThread).build();
                            ustruct.setIsSuccess(null);
                            ustruct.setEndTime(null);
                            ustruct.setStartTime(null);
                            ustruct.setWholeMS(null);
                            LogManager.getInstance(CrashManager.this.context).record(
                                    CrashManager.this.reporter.buildEvent("", "sdk.crash.occurred", ustruct, ""), 2);
                            // Flushed at once rather than left buffered, since the process may be
                            // about to end after a crash.
                            LogManager.getInstance(CrashManager.this.context).flush();
                        } catch (Throwable t) {
                            ExceptionProcessor.processException(t);
                        }
                    } catch (Throwable t) {
                        ExceptionProcessor.processException(t);
                    }
                }

                @Override
                public void onCrashUploadFailed(String crashLog, String sdkName, String crashId) {
                    try {
                        try {
                            // The upload failed, so the raw crash log falls back to the local log
                            // path that reportException also uses.
                            CrashManager.this.saveCrashLog(crashLog, crashId);
                        } catch (Throwable t) {
                            ExceptionProcessor.processException(t);
                        }
                    } catch (Throwable t) {
                        ExceptionProcessor.processException(t);
                    }
                }
            };
        } catch (Throwable t) {
        }
    }

    /**
     * Returns the value of CrashSdk.isUcUsable after setup, or false if any step throws. The inner
     * catch returns false without reporting, and only failures while building the lists reach
     * ExceptionProcessor.
     */
    @SafeProtector
    public boolean loadCrashComponent() {
        try {
            // Package-name prefixes that mark code as part of this SDK in a crash stack.
            List<String> packageNames = new ArrayList<String>();
            packageNames.add("com.mobile.auth.gatewayauth");
            packageNames.add("com.unicom.xiaowo");
            packageNames.add("cn.com.chinatelecom");
            packageNames.add("com.cmic.sso.sdk");
            // Native library file names that CrashSdk attributes to this SDK.
            List<String> nativeLibraries = new ArrayList<String>();
            nativeLibraries.add("alicomphonenumberauthsdk_core.so");
            nativeLibraries.add("alicomphonenumberauthsdk-log-pre-release_alijtca_plus.so");

            // Fully qualified public methods of the SDK, given to CrashSdk as its entry points.
            List<String> sdkInterfaces = new ArrayList<String>();
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.accelerateLifeBodyVerify");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.accelerateLoginPage");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.accelerateVerify");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.addAuthRegisterXmlConfig");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.addAuthRegistViewConfig");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.checkAuthEnvEnable");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.checkEnvAvailable");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.checkCellularNetworkStatus");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.clearPreInfo");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getAllCustomBodyViews");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getAuthRegisterXmlConfigList");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getAuthRegistViewConfigList");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getAuthToken");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getCurrentCarrierName");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getInstance");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getLoginToken");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getReporter");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getVerifyToken");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getVersion");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.hideLoginLoading");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.lifeBodyVerify");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.onDestroy");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.preLogin");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.quitAuthActivity");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.removeAuthRegisterViewConfig");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.removeAuthRegisterXmlConfig");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.setActivityResultListener");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.setAuthListener");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.setAuthSDKInfo");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.setAuthUIConfig");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.setDebugMode");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.setLoggerEnable");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.setUIClickListener");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.setUploadEnable");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.setLoggerEnable");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PnsReporter.setLogExtension");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PnsReporter.setLoggerEnable");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PnsReporter.setUploadEnable");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PnsReporter.setUploader");
            sdkInterfaces.add("com.mobile.auth.gatewayauth.PnsReporter.uploadLog");

            try {
                // Stored in the field so reportException can send the same description with each
                // exception upload.
                sdkInfo = SdkInfo.SdkInfoBuilder.aSdkInfo()
                        .appId("YOUR_APP_ID")
                        .sdkName("DYPNS")
                        .sdkVersion("2.12.11.2")
                        .packageNames(packageNames)
                        .nativeLibraries(nativeLibraries)
                        .sdkInterfaces(sdkInterfaces).build();
                // UC crash capture stays on unless the UC_CRASH feature is set
                CrashSdk.getInstance().enableUC(FeatureManager.getInstance().get("UC_CRASH")==null);
                // The CrashSdk calls run in this order: enable flag, init, register, custom info,
                // callback.
                CrashSdk.getInstance().init(context);
                CrashSdk.getInstance().registerSdk(sdkInfo);
                Map<String, String> customInfo = new HashMap<String, String>();
                // The device id rides along with every crash report, matching the key that
                // reportException and saveCrashLog also attach.
                customInfo.put("deviceID", EventTracker.deviceId);
                CrashSdk.getInstance().setCustomInfo(customInfo);
                // Bound under the same name "DYPNS" given to sdkName above, so crashes attributed
                // to this SDK reach crashCallback.
                CrashSdk.getInstance().setCrashCallback("DYPNS", crashCallback);
                return CrashSdk.getInstance().isUcUsable();
            } catch (Throwable t) {
                return false;
            }
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
        return false;
    }

    /**
     * Logs the stack trace first, so the error appears locally whatever happens next. The upload
     * through CrashSdk is tried only while the CRASH_SDK feature is unset. A throwing upload is
     * swallowed and leaves ret false, which sends the trace to saveCrashLog.
     */
    public void reportException(Thread thread, Throwable throwable, String id) {
        try {
            try {
                LogUtils.error("UploadException[" + id + "]:" + Log.getStackTraceString(throwable));
                boolean ret = false;
                if (FeatureManager.getInstance().get("CRASH_SDK") == null) {
                    Map<String, String> map = new HashMap<String, String>();
                    // The caller's id is sent as wk_crashid so the uploaded report can be matched
                    // with local log lines carrying the same id.
                    map.put("wk_crashid", id);
                    map.put("deviceID", EventTracker.deviceId);
                    try {
                        ret = CrashSdk.getInstance().uploadException(sdkInfo, thread, throwable, map);
                    } catch (Throwable t) {}
                }
                // fall back to the local log when the crash SDK did not take the report
                if (!ret) {
                    saveCrashLog(Log.getStackTraceString(throwable), id);
                }
            } catch (Throwable t) {
                ExceptionProcessor.processException(t);
            }
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
    }

    /**
     * Gets LogManager from ReflectionUtils.getApplication() rather than the stored context. When
     * that yields null, the message only goes to LogUtils and nothing is uploaded.
     */
    private void saveCrashLog(String msg, String id) {
        try {
            try {
                LogManager logManager = LogManager.getInstance(ReflectionUtils.getApplication());
                if (logManager != null) {
                    // Read before logError, so the upload window starts no later than the entry
                    // just written.
                    long timestamp = System.currentTimeMillis();
                    logManager.logError("Sdk_Crash![", id, "]", msg, "deviceId:", EventTracker.deviceId);
                    // The window ends 1,000,000 ms past a second clock read, about 16.7 minutes
                    // ahead, so the new error entry falls inside it.
                    logManager.uploadLogs(timestamp, System.currentTimeMillis() + 1000000L, 6);
                } else {
                    LogUtils.error(msg);
                }
            } catch (Throwable t) {
                ExceptionProcessor.processException(t);
            }
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
    }

    /**
     * Lets other code report a crash through the same path CrashSdk uses, with the SDK name fixed
     * to "DYPNS". Nothing happens if the callback was never built.
     */
    public void notifyCrashOccurred(String crashThread, String crashInfo, String crashId, boolean annihilated, String crashType) {
        try {
            try {
                if (crashCallback != null) {
                    crashCallback.onCrashOccurred(crashThread, "DYPNS", crashInfo, crashId, annihilated, crashType);
                }
            } catch (Throwable t) {
                ExceptionProcessor.processException(t);
            }
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
    }
}
