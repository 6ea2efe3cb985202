package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.annotations.SafeProtector;
import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.manager.AuthManager;
import com.mobile.auth.gatewayauth.manager.CacheKeyFactory;
import com.mobile.auth.gatewayauth.manager.CarrierStateManager;
import com.mobile.auth.gatewayauth.manager.CrashManager;
import com.mobile.auth.gatewayauth.manager.SystemManager;
import com.mobile.auth.gatewayauth.manager.TokenMaskManager;
import com.mobile.auth.gatewayauth.manager.VendorConfigLoader;
import com.mobile.auth.gatewayauth.manager.VendorSdkInfoManager;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.gatewayauth.manager.compat.LoginCodeProcessor;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.manager.compat.VerifyCodeProcessor;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.CellularNetworkChecker;
import com.mobile.auth.gatewayauth.utils.Checker;
import com.mobile.auth.gatewayauth.utils.ErrorMessages;
import com.mobile.auth.gatewayauth.utils.ErrorUtils;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.log.AuthLogger;
import com.umeng.umverify.listener.UMActivityResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class PhoneNumberAuthHelper {
    static {
        // Both native libraries load when the class is first initialised. A missing library throws
        // from class initialisation, outside every catch block below, so none of the methods can
        // then run.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        System.loadLibrary("alicomphonenumberauthsdk_core");
    }

    /**
     * Service types taken by checkEnvAvailable(int): SERVICE_TYPE_AUTH selects verifyProcessor,
     * and any other value, SERVICE_TYPE_LOGIN included, selects loginProcessor.
     */
    @Keep
    public static final int SERVICE_TYPE_AUTH = 1;
    @Keep
    public static final int SERVICE_TYPE_LOGIN = 2;

    /**
     * Listener for token results. getInstance and setAuthListener overwrite it on every call and
     * onDestroy sets it to null. Most token calls read it when their posted task runs, but
     * getLoginToken reads it at the moment it is called.
     */
    TokenResultListener tokenListener;

    /**
     * volatile so that the unlocked null test in getInstance sees a helper only after its
     * constructor has completed.
     */
    protected static volatile PhoneNumberAuthHelper instance = null;

    /**
     * Asked for the current vendor so each token call can set that vendor's timeout;
     * setAuthSDKInfo also has it rebuild the vendor config from the new key.
     */
    AuthManager phoneNumberFetcher;
    /**
     * Requests masked numbers, login tokens and verify tokens, and holds the cache that
     * getMaskNumber reads and clearPreInfo empties.
     */
    private TokenMaskManager tokenMaskManager;
    AuthUiManager authUiManager;
    /**
     * Answers the login and verify maintenance checks and the crash-disabled check, and may hold a
     * pending config that flushAndReport moves into AuthConfig.
     */
    CarrierStateManager carrierStateManager;
    private CrashManager crashManager;

    /**
     * Source of the vendor key, carrier name, cache keys, action names and the environment check
     * used by every token path.
     */
    SystemManager systemManager;

    /**
     * Holds the key given to setAuthSDKInfo and the vendor configs; hasSceneCode and
     * isVendorConfigLoaded gate the checks below.
     */
    VendorSdkInfoManager vendorSdkInfoManager;

    /**
     * VendorListTask's: the fetch of the carriers' configurations, the configuration it settled
     * on, and the configurations held by vendor key (with all three held a failed fetch falls back).
     */
    VendorConfigLoader configFetcher;
    VendorConfig vendorConfig;
    Map<String, VendorConfig> vendorConfigs;

    /**
     * Future of the start-up task that loads the crash component and uploads logs; null if
     * submitting it threw.
     */
    Future preloadTask;

    /**
     * Owns the request id and the separate login and verify session ids, and builds every report
     * the logger receives.
     */
    AuthConfig authSessionManager;

    AuthLogger logger;

    /**
     * One processor of each kind is shared by all calls. Each turns inner result codes into a
     * TokenRet and supplies the API level stamped on reports. getLoginToken(Context, int),
     * accelerateLoginPage and quitLoginPage use verifyProcessor, while deprecated
     * getLoginToken(int), preLogin, getAuthToken and quitAuthActivity use loginProcessor.
     */
    ResultCodeProcessor loginProcessor = new LoginCodeProcessor();
    ResultCodeProcessor verifyProcessor = new VerifyCodeProcessor();

    /**
     * Last PreLoginResultListener handed to justPreLogin or justVerify; those two are the only
     * writers.
     */
    PreLoginResultListener preLoginListener = null;

    /**
     * Vendor key in force when the masked number was last obtained (set by setLoginPhoneNumber).
     * It is null before that and after an empty number.
     */
    private String loginPhoneVendorKey;

    /**
     * Written on entry by the token paths: 1 in justPreLogin, 2 in justGetLoginPhone, 3 in
     * justGetLoginToken, 4 in justGetToken and 6 in justVerify.
     */
    private int currentStage = -1;

    /**
     * Only forwards to AuthUiManager. A throw, for example when initManagers stopped before
     * creating it, goes to ErrorReporter and the config is not kept.
     */
    @Keep
    public void setAuthUIConfig(AuthUIConfig config) {
        try {
            authUiManager.setAuthUIConfig(config);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Returns what AuthUiManager returns, or null if that call throws; the two getters below
     * follow the same rule.
     */
    @Deprecated
    @Keep
    public LinkedHashMap<String, AuthRegisterViewConfig> getAuthRegistViewConfigList() {
        try {
            return authUiManager.getAuthRegisterViewConfigList();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    @Deprecated
    @Keep
    public ArrayList<AuthRegisterXmlConfig> getAuthRegisterXmlConfigList() {
        try {
            return authUiManager.getAuthRegisterXmlConfigList();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }


    @Deprecated
    @Keep
    public ArrayList<Object> getAllCustomBodyViews() {
        try {
            return authUiManager.getAllCustomBodyViews();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    @Keep
    public void removeAuthRegisterViewConfig() {
        try {
            authUiManager.removeAuthRegisterViewConfig();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Keep
    public void removeAuthRegisterXmlConfig() {
        try {
            authUiManager.removeAuthRegisterXmlConfig();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Keep
    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig viewConfig) {
        try {
            authUiManager.addAuthRegisterViewConfig(viewId, viewConfig);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Keep
    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig xmlConfig) {
        try {
            authUiManager.addAuthRegisterXmlConfig(xmlConfig);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 获取实例化对象
     */
    @Keep
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        // Double-checked creation: the lock is taken only while no instance exists, and the second
        // test inside stops two threads that both passed the first test from each building a
        // helper. A null context skips creation entirely.
        try {
            if (instance == null && context != null) {
                synchronized (PhoneNumberAuthHelper.class) {
                    if (instance == null) {
                        instance = new PhoneNumberAuthHelper(context, listener);
                    }
                }
            }
            // The listener is replaced on every call, even by null, so results go to the listener
            // of the most recent caller.
            instance.setAuthListener(listener);
            return instance;
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            return null;
        }
    }

    /**
     * Order follows dependencies. AuthConfig is initialised first because the logger comes from
     * it, SystemManager needs that logger, CarrierStateManager needs VendorSdkInfoManager, and
     * TokenMaskManager needs nearly all the others. A throw part-way leaves the later fields null,
     * and public methods that use them then fail into their own catch.
     */
    private void initManagers(Context context) {
        try {
            authSessionManager = new AuthConfig(context);
            authSessionManager.init();
            logger = authSessionManager.getLogger();

            systemManager = new SystemManager(context, logger);
            crashManager = CrashManager.getInstance(context);

            authUiManager = new AuthUiManager(context, authSessionManager, systemManager, this);
            authUiManager.setTokenResultListener(tokenListener);

            vendorSdkInfoManager = new VendorSdkInfoManager(authSessionManager, systemManager);

            carrierStateManager = new CarrierStateManager(context, vendorSdkInfoManager, authSessionManager);
            configFetcher = VendorConfigLoader.create(context, vendorSdkInfoManager, carrierStateManager, logger);
            vendorConfigs = vendorSdkInfoManager.getVendorConfigs();

            phoneNumberFetcher = new AuthManager(systemManager, authSessionManager);

            tokenMaskManager = new TokenMaskManager(carrierStateManager, systemManager, authSessionManager, phoneNumberFetcher, vendorSdkInfoManager);
            // Started last, so every manager the task touches is already assigned before it can
            // run.
            preloadTask = startPreloadTask();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Uploads queued logs and monitor reports, then moves a configuration waiting in
     * CarrierStateManager into AuthConfig. It runs from the preload task after
     * reportCrashComponent.
     */
    final void flushAndReport() {
        try {
            logger.uploadLogs();
            logger.uploadMonitors();
            if (carrierStateManager.hasPendingConfig()) {
                authSessionManager.applyConfig(carrierStateManager.getPendingConfig());
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Runs on the ErrorMessages executor. The crash component is loaded before the uploads, so its
     * sdk.crash report is already queued when they run.
     */
    private Future startPreloadTask() {
        try {
            return ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    reportCrashComponent();
                    flushAndReport();
                }
            });
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * 设置客户传入的appId和secret的集合
     */
    @Keep
    public void setAuthSDKInfo(final String secretInfo) {
        try {
            logger.info("setAuthSDKInfo");
            // Checker.check runs first with the app context; if it throws, nothing below runs and
            // the key is not stored.
            Checker.check(systemManager.getContext(), secretInfo);

            /*
             * 设置authSDK的App ID Secret
             */
            vendorSdkInfoManager.setLocalVendorSdkInfo(secretInfo);
            // If the vendor config cannot be rebuilt from the new key, the method stops after
            // logging and no load is started.
            if (!phoneNumberFetcher.updateVendorConfig(vendorSdkInfoManager)) {
                logger.error("VendorSdkFactor update local VendorConfig failed!");
                return;
            }

            /*
             * 加载VendorSdk配置信息
             */
            vendorSdkInfoManager.loadVendorConfig("", new AbstractAuthListener() {
                // Both callbacks are empty: the load is started for its effect inside
                // VendorSdkInfoManager, and a new VendorConfigLoader is built for it rather than
                // reusing configFetcher. The same pattern recurs in the check methods below.
                @Override
                public void onSuccess(VendorConfig vendorConfig) {
                }

                @Override
                public void onUpdate(VendorConfig vendorConfig) {
                }

            }, VendorConfigLoader.create(systemManager.getContext(), vendorSdkInfoManager, carrierStateManager,
                    logger));

        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 设置是否打印日志
     */
    @Deprecated
    @Keep
    public void setLoggerEnable(boolean enable) {
        try {
            // The switch is timed and reported as sdk.logger.enable, with isEnable as the API
            // parameter; LogUtils holds the flag statically.
            long startTime = System.currentTimeMillis();
            LogUtils.setLoggerEnable(enable);
            long endTime = System.currentTimeMillis();

            UStruct dataStruct = UStruct.newUStruct().startTime(startTime).putApiParams(
                            "isEnable",
                            String.valueOf(enable))
                    .endTime(endTime).build();
            logger.addReport(authSessionManager.createApiReport("", "sdk.logger.enable", dataStruct,
                    loginProcessor.getApiLevel()), 2);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 设置是否上传日志
     */
    @Deprecated
    @Keep
    public void setUploadEnable(boolean enable) {
        // Same steps as setLoggerEnable, reported as sdk.upload.enable.
        try {
            long startTime = System.currentTimeMillis();
            LogUtils.setUploadEnable(enable);
            long endTime = System.currentTimeMillis();
            UStruct dataStruct = UStruct.newUStruct().startTime(startTime).endTime(endTime).
                    putApiParams(
                            "isEnable",
                            String.valueOf(enable)).build();
            logger.addReport(authSessionManager.createApiReport("",
                    "sdk.upload.enable", dataStruct, loginProcessor.getApiLevel()), 2);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 设置调试模式
     */
    @Deprecated
    @Keep
    public void setDebugMode(boolean enable) {
        try {
            long startTime = System.currentTimeMillis();
            // This is the same switch as setLoggerEnable, plus the debug codes of the vendor list
            // fetch (ErrorUtils.debugMode); the reported action name is sdk.debug.mode.
            LogUtils.setLoggerEnable(enable);
            ErrorUtils.debugMode = enable;
            long endTime = System.currentTimeMillis();

            UStruct dataStruct = UStruct.newUStruct().startTime(startTime).
                    putApiParams(
                            "isEnable",
                            String.valueOf(enable)).endTime(endTime).build();
            logger.addReport(authSessionManager.createApiReport("",
                    "sdk.debug.mode", dataStruct, loginProcessor.getApiLevel()), 2);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * sdk的版本查询
     */
    @Keep
    public static String getVersion() {
        // Static and with no catch, unlike every other public method here.
        return "2.10.0";
    }

    /**
     * 获取当前sim卡的运营商信息
     */
    @Keep
    public String getCurrentCarrierName() {
        // Asks SystemManager for the SIM's carrier name; returns null if that throws.
        try {
            return systemManager.getCurrentCarrierName();
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return null;
        }
    }

    /**
     * 判断认证环境是否可用
     */
    @Deprecated
    @Keep
    public boolean checkEnvAvailable() {
        try {
            // result starts true and only the failure branches clear it. The success branch also
            // sets monitorTokenRet (600024), so a report is made on every outcome.
            boolean result = true;
            TokenRet monitorTokenRet = null;
            // startRequest is called before getRequestId, so the sdk.check monitor carries the id
            // of this check.
            authSessionManager.startRequest();
            MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.setAction("sdk.check");
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setApiLevel(verifyProcessor.getApiLevel());
            monitorStruct.setUrgency(2);
            monitorStruct.setRequestId(authSessionManager.getRequestId());
            try {
                // 环境安全检查
                monitorTokenRet = systemManager.checkEnvSafety(this.verifyProcessor);
                if (monitorTokenRet != null) {
                    result = false;
                } else if (!vendorSdkInfoManager.hasSceneCode()) {
                    result = false;
                    monitorTokenRet = this.verifyProcessor.convertErrorInfo("600017", "AppID Secret解析失败", systemManager.getVendorKey());
                    logger.error("checkEnvAvailable failed! Has no sceneCode!");
                } else {
                    // The vendor config is loaded only if it is not loaded yet, and the returned
                    // result does not depend on how that load ends.
                    if (!vendorSdkInfoManager.isVendorConfigLoaded()) {
                        // VendorConfig加载
                        vendorSdkInfoManager.loadVendorConfig("", new AbstractAuthListener() {
                            @Override
                            public void onSuccess(VendorConfig vendorConfig) {
                            }

                            @Override
                            public void onUpdate(VendorConfig vendorConfig) {
                            }

                        }, VendorConfigLoader.create(systemManager.getContext(), vendorSdkInfoManager,
                                carrierStateManager, logger));
                    }
                    monitorTokenRet = this.verifyProcessor.convertErrorInfo("600024", "终端支持认证", systemManager.getVendorKey());
                }
            } catch (Exception e) {
                // Only Exception is caught here. An Error still passes through the finally, which
                // reports whatever monitorTokenRet holds, and then reaches the outer catch, which
                // returns false.
                result = false;
                monitorTokenRet = this.verifyProcessor.convertErrorInfo("600010",
                        ErrorMessages.toMessage(e),
                        systemManager.getVendorKey());
            } finally {
                // No listener is passed, so this deprecated form only records the monitor and
                // returns result on the caller's thread. The log line is written at error level on
                // success too.
                if (monitorTokenRet != null) {
                    reportResult(result, true, monitorTokenRet.getCode(), monitorTokenRet.getMsg(),
                            monitorTokenRet.getVendorName(), monitorStruct, null,
                            verifyProcessor);
                    logger.error("checkEnvAvailable code = ", monitorTokenRet.getCode(), "; msg = ",
                            monitorTokenRet.getMsg());
                }
            }

            return result;
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return false;
        }
    }

    @Keep
    public void checkEnvAvailable(@IntRange(from = 1, to = 2) final int serviceType) {
        try {
            // Runs the same checks as the deprecated form on the ErrorMessages executor and sends
            // the answer to tokenListener as it is when the task runs: onTokenSuccess with 600024
            // converted by the processor, or onTokenFailed.
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    TokenRet monitorTokenRet = null;
                    boolean result = true;
                    // serviceType 1 selects verifyProcessor; 2 or any other value selects
                    // loginProcessor, whatever the @IntRange hint says.
                    ResultCodeProcessor processor = serviceType == SERVICE_TYPE_AUTH ? verifyProcessor : loginProcessor;
                    authSessionManager.startRequest();
                    MonitorStruct monitorStruct = new MonitorStruct();
                    monitorStruct.setAction("sdk.check");
                    monitorStruct.setStartTime(System.currentTimeMillis());
                    monitorStruct.setApiLevel(processor.getApiLevel());
                    monitorStruct.setUrgency(2);
                    monitorStruct.setRequestId(authSessionManager.getRequestId());
                    try {
                        // 环境安全检查
                        monitorTokenRet = systemManager.checkEnvSafety(processor);
                        if (monitorTokenRet != null) {
                            result = false;
                        } else if (!vendorSdkInfoManager.hasSceneCode()) {
                            result = false;
                            monitorTokenRet = processor.convertErrorInfo("600017", "AppID Secret解析失败", systemManager.getVendorKey());
                            logger.error("checkEnvAvailable failed! Has no sceneCode!");
                        } else {
                            if (!vendorSdkInfoManager.isVendorConfigLoaded()) {
                                // VendorConfig加载
                                vendorSdkInfoManager.loadVendorConfig("", new AbstractAuthListener() {
                                    @Override
                                    public void onSuccess(VendorConfig vendorConfig) {
                                    }

                                    @Override
                                    public void onUpdate(VendorConfig vendorConfig) {
                                    }

                                }, VendorConfigLoader.create(systemManager.getContext(), vendorSdkInfoManager,
                                        carrierStateManager, logger));
                            }
                            monitorTokenRet = processor.convertErrorInfo("600024", "终端支持认证", systemManager.getVendorKey());
                        }
                    } catch (Exception e) {
                        result = false;
                        monitorTokenRet = processor.convertErrorInfo("600010",
                                ErrorMessages.toMessage(e),
                                systemManager.getVendorKey());
                    } finally {
                        if (monitorTokenRet != null) {
                            reportResult(result, true, monitorTokenRet.getCode(), monitorTokenRet.getMsg(),
                                    monitorTokenRet.getVendorName(), monitorStruct, tokenListener,
                                    processor);
                            logger.error("checkEnvAvailable code = ", monitorTokenRet.getCode(), "; msg = ",
                                    monitorTokenRet.getMsg());
                        }
                    }
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }


    /**
     * 检测是否具备4G认证条件：是否有sim卡、是否打开移动数据
     */
    @Deprecated
    @Keep
    public InitResult checkAuthEnvEnable() {
        try {
            authSessionManager.startRequest();
            InitResult result = new InitResult();
            MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.setAction("sdk.check");
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setApiLevel(loginProcessor.getApiLevel());
            monitorStruct.setUrgency(2);
            monitorStruct.setRequestId(authSessionManager.getRequestId());
            // msg stays empty on success, and finishMonitor below takes its emptiness as the
            // success flag.
            String msg = "";
            try {
                // The phone number in the returned result is always empty.
                result.setSimPhoneNumber("");
                // sim卡检测
                boolean hasSimCard = systemManager.hasSimCard();
                // 数据检测
                boolean isMobileNetworkOpen = systemManager.isMobileNetworkOpen();
                // 设置4G结果集
                result.setCan4GAuth(hasSimCard && isMobileNetworkOpen);
                // Example: with a SIM present but mobile data off, true && false gives false, so
                // msg gets the 4G text and the code is -10006. The result is still returned, not
                // thrown.
                if (!result.isCan4GAuth()) {
                    msg = "can4gAuth:can not 4g";
                    monitorStruct.setAuthSdkCode("-10006");
                } else {
                    monitorStruct.setAuthSdkCode(ResultCodeProcessor.CODE_INNER_SUCCESS);
                }
                // The vendor config is loaded only when 4G auth is possible and the config is not
                // loaded yet.
                if (result.isCan4GAuth() && !vendorSdkInfoManager.isVendorConfigLoaded()) {
                    // VendorConfig加载
                    vendorSdkInfoManager.loadVendorConfig("", new AbstractAuthListener() {
                        @Override
                        public void onSuccess(VendorConfig vendorConfig) {
                        }

                        @Override
                        public void onUpdate(VendorConfig vendorConfig) {
                        }

                    }, VendorConfigLoader.create(systemManager.getContext(), vendorSdkInfoManager,
                            carrierStateManager, logger));
                }

                logger.info("checkEnvAvailable ret = ", result.toString(), "; hasSimCard = ",
                        String.valueOf(hasSimCard), "; isMobileNetworkOpen = ",
                        String.valueOf(isMobileNetworkOpen));
            } catch (Exception e) {
                // The returned result keeps whatever fields were set before the exception; msg
                // becomes the exception text, so the monitor is recorded as failed with -10008.
                monitorStruct.setAuthSdkCode("-10008");
                msg = ErrorMessages.toMessage(e);
                LogUtils.error(msg);
            } finally {
                // finished is true, so the logger is flushed after every check.
                finishMonitor(msg, TextUtils.isEmpty(msg), monitorStruct, true);
            }
            return result;
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return null;
        }
    }

    private PhoneNumberAuthHelper(Context context, TokenResultListener mTokenResultListener) {
        try {
            this.tokenListener = mTokenResultListener;
            // Only the application context reaches the managers, so the singleton does not hold a
            // passed-in Activity. The listener is assigned first because initManagers hands it to
            // AuthUiManager.
            initManagers(context.getApplicationContext());
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
        }
    }

    /**
     * 获取校验Token
     */
    @Keep
    public void getVerifyToken(final int tokenTimeOut) {
        try {
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    // A new request is started on the worker thread before the listener test, so
                    // even a null-listener failure carries a fresh request id.
                    authSessionManager.startRequest();
                    if (tokenListener == null) {
                        reportAuthFailure("-10008", "TokenResultListener is null", systemManager.getVendorKey(),
                                null, verifyProcessor, null);
                        return;
                    }
                    // refreshToken is false, and tokenListener is read here, so a setAuthListener
                    // call made after this point does not redirect this request.
                    justGetToken(tokenTimeOut, verifyProcessor, false, tokenListener);
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Deprecated
    @Keep
    public void getAuthToken(final int tokenTimeOut) {
        try {
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    // Unlike getVerifyToken, no new request is started; the login session is ended
                    // first, and the token then comes through justGetToken with loginProcessor.
                    authSessionManager.endLoginSession();
                    if (tokenListener == null) {
                        reportAuthFailure("-10008", "TokenResultListener is null",
                                systemManager.getVendorKey(),
                                null, loginProcessor, null);
                        return;
                    }
                    justGetToken(tokenTimeOut, loginProcessor, false, tokenListener);
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    void dispatchLoginToken(final long tokenTimeOut, final TokenResultListener mTokenResultListener,
            final ResultCodeProcessor resultCodeProcessor) {
        try {
            // Posts justGetLoginToken to the ErrorMessages executor with the listener and
            // processor the caller chose; the caller's thread returns at once.
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    justGetLoginToken(tokenTimeOut, mTokenResultListener, resultCodeProcessor);
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }


    final void justGetLoginToken(final long tokenTimeOut, final TokenResultListener tokenResultListener,
            final ResultCodeProcessor mResultCodeProcessor) {
        try {
            authSessionManager.startRequest();
            currentStage = 3;
            // The vendor key is read once here, and every report from this call uses it even if
            // the SIM changes meanwhile.
            final String sceneCode = systemManager.getVendorKey();
            // Filled field by field like startMonitor, but with the login session id and the
            // login-token action.
            final MonitorStruct monitor = new MonitorStruct();
            monitor.putApiParam("timeout", String.valueOf(tokenTimeOut));
            monitor.setSessionId(authSessionManager.getLoginSessionId());
            monitor.setRequestId(authSessionManager.getRequestId());
            monitor.setStartTime(System.currentTimeMillis());
            monitor.setVendorKey(systemManager.getVendorKey());
            monitor.setAction(systemManager.getLoginTokenAction());
            monitor.setApiLevel(mResultCodeProcessor.getApiLevel());
            monitor.setUrgency(1);

            // This runnable is the timeout path: it reports -10008 through reportAuthFailure, which
            // also ends the login session.
            final TimeoutTask timeTask = new TimeoutTask(tokenTimeOut, new Runnable() {
                @Override
                public void run() {
                    reportAuthFailure("-10008", "未知异常", sceneCode, tokenResultListener,
                            mResultCodeProcessor, monitor);
                }
            });
            // The timer starts before any check, so tokenTimeOut bounds the checks as well as the
            // carrier request.
            timeTask.start();
            TokenRet mTokenRet = systemManager.checkEnvSafety(mResultCodeProcessor);
            // Each early exit reports only when timeTask.cancel() returns true, so a failure is
            // not reported again after the timeout runnable has already reported.
            if (mTokenRet != null && timeTask.cancel()) {
                reportAuthFailure(mTokenRet.getCode(), mTokenRet.getMsg(), sceneCode, tokenResultListener,
                        mResultCodeProcessor, monitor);
                logger.error("justGetLoginToken env is not safe!", JSONObject.toJSONString(mTokenRet));
                return;
            }
            // -10009 when the carrier's login side is marked under maintenance.
            if (carrierStateManager.isLoginUnderMaintenance() && timeTask.cancel()) {
                reportAuthFailure("-10009", "系统维护，功能不可用",
                        sceneCode, tokenResultListener, mResultCodeProcessor, monitor);
                logger.error("justGetLoginToken errcode = ",
                        "-10009",
                        "; errorMsg = ", "系统维护，功能不可用", "; action = ", monitor.getAction());
                return;
            }
            final CacheKey vendorCacheKey = systemManager.getVendorCacheKey();
            // Compares the current vendor key with the one saved when the masked number was
            // obtained. With no masked number yet, loginPhoneVendorKey is null and the call counts
            // as changed, giving 600021. Example: key A saved when the number was obtained and key
            // B now also gives 600021.
            if (isCarrierChanged(authSessionManager.getLoginSessionId(), loginPhoneVendorKey) && timeTask.cancel()) {
                reportAuthFailure("600021", "用户已切换上网卡", sceneCode,
                        tokenResultListener, mResultCodeProcessor, monitor);
                logger.error("Sim card changed", "LoginPhoneVendorKey:", loginPhoneVendorKey, ", Current VendorKey:", vendorCacheKey.getKey());
                return;
            }
            // The flag picks the vendor config string: true only when the processor is a
            // LoginCodeProcessor.
            final String vendorConfig = vendorSdkInfoManager.getVendorConfig(
                    mResultCodeProcessor instanceof LoginCodeProcessor);
            // The current vendor's own timeout is set to the same value as the timer.
            phoneNumberFetcher.getCurrentVendor().setTimeout(tokenTimeOut);

            // Success hands the token string to tryLoginTokenFromCache, which ends the login
            // session and reports it. Failure passes the carrier's result string to the listener
            // unchanged.
            tokenMaskManager.requestLoginToken(tokenTimeOut, new TokenResultListener() {
                @Override
                public void onTokenSuccess(String result) {
                    if (timeTask.cancel()) {
                        tryLoginTokenFromCache(sceneCode, vendorCacheKey, true, tokenResultListener,
                                mResultCodeProcessor, result, monitor);
                    }
                }

                @Override
                public void onTokenFailed(String result) {
                    if (timeTask.cancel()) {
                        notifyResult(false, true, result, monitor, tokenResultListener);
                    }
                }
            }, vendorCacheKey, vendorConfig, 10000, 5);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 退出授权页
     */
    @Deprecated
    @Keep
    public void quitAuthActivity() {
        try {
            long startTime = System.currentTimeMillis();
            // The UI manager is given the processor for its result codes before the page closes,
            // so this form and quitLoginPage differ only in login versus verify codes and in the
            // API level reported.
            authUiManager.setResultCodeProcessor(loginProcessor);
            authUiManager.quitAuthPage();
            long callbackTime = System.currentTimeMillis();
            logger.addReport(authSessionManager.createApiReport("", "sdk.quit.auth",
                    UStruct.newUStruct().startTime(startTime).endTime(callbackTime).build(),
                    loginProcessor.getApiLevel()), 2);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 退出授权页
     */
    @Keep
    public void quitLoginPage() {
        try {
            long startTime = System.currentTimeMillis();
            // Same steps as quitAuthActivity, with verifyProcessor.
            authUiManager.setResultCodeProcessor(verifyProcessor);
            authUiManager.quitAuthPage();
            long callbackTime = System.currentTimeMillis();
            logger.addReport(authSessionManager.createApiReport("", "sdk.quit.auth",
                    UStruct.newUStruct().startTime(startTime).endTime(callbackTime).build(),
                    verifyProcessor.getApiLevel()), 2);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 隐藏授权页的loading
     */
    @Keep
    public void hideLoginLoading() {
        try {
            authUiManager.hideLoginLoading();
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 设置授权页协议框是否勾选
     */
    @Keep
    public void setProtocolChecked(boolean isChecked) {
        try {
            authUiManager.setProtocolChecked(isChecked);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 授权页返回键和返回按钮不关闭授权页，由应用自己关闭
     */
    @Keep
    public void closeAuthPageReturnBack(boolean isClose) {
        try {
            authUiManager.setCloseAuthPageReturnBack(isClose);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 横屏时授权页保持全屏
     */
    @Keep
    public void keepAuthPageLandscapeFullSreen(boolean isKeep) {
        try {
            authUiManager.setKeepAuthPageLandscapeFullScreen(isKeep);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 点击协议文字（链接以外）也勾选协议框
     */
    @Keep
    public void expandAuthPageCheckedScope(boolean isExpand) {
        try {
            authUiManager.setExpandAuthPageCheckedScope(isExpand);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 授权页 onActivityResult 的回调
     */
    @Keep
    public void setActivityResultListener(UMActivityResultListener listener) {
        try {
            authUiManager.setActivityResultListener(listener);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 获取token成功时的结果上报
     */
    protected void reportTokenSuccess(String token, String sceneCode, MonitorStruct monitorStruct,
            ResultCodeProcessor resultCodeProcessor,
            TokenResultListener mTokenResultListener) {
        try {
            // With no listener nothing is recorded: the monitor is not finished and no report is
            // added.
            if (mTokenResultListener == null) {
                return;
            }
            // The success code goes through the processor, so the code the listener sees depends
            // on whether the login or the verify processor is passed.
            TokenRet mTokenRet = resultCodeProcessor.convertErrorInfo(
                    ResultCodeProcessor.CODE_INNER_SUCCESS, "获取token成功", sceneCode);
            // The token and the monitor's request id travel inside the TokenRet, which goes out as
            // fastjson text; the token is also stored on the monitor as its access code.
            mTokenRet.setToken(token);
            mTokenRet.setRequestId(monitorStruct.getRequestId());
            monitorStruct.setAccessCode(token);
            monitorStruct.setAuthSdkCode(mTokenRet.getCode());

            notifyResult(true, true, JSON.toJSONString(mTokenRet), monitorStruct,
                    mTokenResultListener);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * The verify token (getVerifyToken, getAuthToken): the checks of the verify side, then the
     * current carrier's token (TokenMaskManager) to tryVerifyTokenFromCache; a failure goes to the
     * listener as the carrier gave it, and VerifyTokenTimeoutTask reports the timeout.
     */
    @SafeProtector
    final void justGetToken(int timeout, final ResultCodeProcessor resultCodeProcessor,
            boolean refreshToken, final TokenResultListener mTokenResultListener) {
        try {
            currentStage = 4;
            final String sceneCode = systemManager.getVendorKey();
            // The monitor carries the verify session id and the verify action.
            final MonitorStruct monitor = startMonitor(new MonitorStruct(), timeout,
                    authSessionManager.getVerifySessionId(), systemManager.getVerifyAction(), resultCodeProcessor);
            final TimeoutTask timeTask = new TimeoutTask(timeout, new VerifyTokenTimeoutTask(this, sceneCode,
                    mTokenResultListener, resultCodeProcessor, monitor, monitor.getAction()));
            timeTask.start();
            // true selects the verify-side maintenance check.
            TokenRet mTokenRet = checkRequest(resultCodeProcessor, true);
            if (mTokenRet != null) {
                // The failure is reported only when the timer can still be cancelled; the log line
                // below is written in either case.
                if (timeTask.cancel()) {
                    reportVerifyFailure(mTokenRet.getCode(), mTokenRet.getMsg(), sceneCode, mTokenResultListener,
                            resultCodeProcessor, monitor);
                }
                logger.error("justGetToken errorCode = ", mTokenRet.getCode(), "; errorMsg = ", mTokenRet.getMsg());
                return;
            }
            // The flag picks the SIM cache key: the verify token paths pass false, the
            // masked-number paths pass true.
            final CacheKey simKey = systemManager.getSimCacheKey(false);
            phoneNumberFetcher.getCurrentVendor().setTimeout(timeout);
            tokenMaskManager.requestVerifyToken(timeout, new TokenResultListener() {
                @Override
                public void onTokenSuccess(String result) {
                    if (timeTask.cancel()) {
                        tryVerifyTokenFromCache(sceneCode, simKey, true, resultCodeProcessor, monitor, result,
                                mTokenResultListener);
                    }
                }

                @Override
                public void onTokenFailed(String result) {
                    // The verify session is ended before the carrier's failure string goes to the
                    // listener unchanged.
                    if (timeTask.cancel()) {
                        authSessionManager.endVerifySession();
                        notifyResult(false, true, result, monitor, mTokenResultListener);
                    }
                }
            }, simKey, systemManager.getVendorCacheKey(),
                    vendorSdkInfoManager.getVendorConfig(resultCodeProcessor instanceof LoginCodeProcessor));
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * Why a request cannot go to the carrier, in the processor's codes: the environment (no SIM, no
     * mobile data), the carrier's login or verify side under maintenance (-10009), no key accepted
     * (600017); null when it can.
     */
    private TokenRet checkRequest(ResultCodeProcessor processor, boolean verify) {
        TokenRet ret = systemManager.checkEnvSafety(processor);
        if (ret == null && (verify ? carrierStateManager.isVerifyUnderMaintenance()
                : carrierStateManager.isLoginUnderMaintenance())) {
            ret = processor.convertErrorInfo("-10009", "系统维护，功能不可用", systemManager.getVendorKey());
        } else if (ret == null && !vendorSdkInfoManager.hasSceneCode()) {
            ret = processor.convertErrorInfo("600017", "AppID Secret解析失败", systemManager.getVendorKey());
        }
        return ret;
    }

    private MonitorStruct startMonitor(MonitorStruct monitor, long timeout, String sessionId, String action,
            ResultCodeProcessor processor) {
        // Fills the given monitor and returns it. Callers can pass new MonitorStruct() inline or,
        // as justGetLoginPhone does, fill one they keep. The token calls set urgency 1, where the
        // check calls set 2.
        monitor.putApiParam("timeout", String.valueOf(timeout));
        monitor.setSessionId(sessionId);
        monitor.setRequestId(authSessionManager.getRequestId());
        monitor.setStartTime(System.currentTimeMillis());
        monitor.setVendorKey(systemManager.getVendorKey());
        monitor.setAction(action);
        monitor.setApiLevel(processor.getApiLevel());
        monitor.setUrgency(1);
        return monitor;
    }

    boolean tryLoginTokenFromCache(String sceneCode, CacheKey cacheKey, boolean shouldReport,
            TokenResultListener mTokenResultListener,
            ResultCodeProcessor resultCodeProcessor, String loginToken, MonitorStruct monitorStruct) {
        try {
            // The login session is ended on every outcome, before the token is examined.
            authSessionManager.endLoginSession();
            String vendorKey = systemManager.getVendorKey();
            // A null or empty token is a failure with -10008, reported only when shouldReport;
            // false is returned either way.
            if (TextUtils.isEmpty(loginToken)) {
                logger.error("GetLoginToken from cache is null!");
                if (shouldReport) {
                    monitorStruct.setAuthSdkCode("-10008");
                    reportResult(false, true, "-10008",
                            "未知异常",
                            vendorKey, monitorStruct, mTokenResultListener, resultCodeProcessor);
                }
                return false;
            }
            reportTokenSuccess(loginToken, vendorKey, monitorStruct, resultCodeProcessor,
                    mTokenResultListener);
            return true;
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            return false;
        }
    }

    boolean tryVerifyTokenFromCache(String sceneCode, CacheKey cacheKey,
            boolean shouldReport,
            ResultCodeProcessor resultCodeProcessor,
            MonitorStruct monitorStruct, String verifyToken,
            TokenResultListener mTokenResultListener) {
        try {
            // Mirrors tryLoginTokenFromCache for the verify session: it ends the session first,
            // then reports -10008 for an empty token (when shouldReport) or passes the token to
            // reportTokenSuccess.
            authSessionManager.endVerifySession();
            String carrierKey = systemManager.getVendorKey();
            if (TextUtils.isEmpty(verifyToken)) {
                logger.error("GetVerifyToken from cache is null!");
                if (shouldReport) {
                    reportResult(false, true, "-10008", "未知异常",
                            carrierKey, monitorStruct, mTokenResultListener, resultCodeProcessor);
                }
                return false;
            }
            reportTokenSuccess(verifyToken, carrierKey, monitorStruct, resultCodeProcessor,
                    mTokenResultListener);
            return true;
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            return false;
        }
    }

    /**
     * @param timeOut        设置超时时间
     * @param callbackResult 预取号回调类
     */
    @Deprecated
    @Keep
    public void preLogin(final int timeOut, final PreLoginResultListener callbackResult) {
        try {
            // Deprecated pre-fetch with loginProcessor; accelerateLoginPage is the same call with
            // verifyProcessor.
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    justPreLogin(timeOut, callbackResult, loginProcessor, false);
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * @param acceTimeout    设置超时时间
     * @param callbackResult 预取号回调类
     */
    @Keep
    public void accelerateLoginPage(final int acceTimeout,
            final PreLoginResultListener callbackResult) {
        try {
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    justPreLogin(acceTimeout, callbackResult, verifyProcessor, false);
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * @param timeOut        设置超时时间
     * @param callbackResult 预取号回调类
     */
    @Keep
    public void accelerateVerify(int timeOut, final PreLoginResultListener callbackResult) {
        try {
            // Non-positive timeouts become 5000. For example, 0 and -1 give 5000 and 3000 stays
            // 3000; justVerify applies the same rule again.
            timeOut = timeOut <= 0 ? 5000 : timeOut;
            final long tempTime = timeOut;
            // The request and the verify session are started on the caller's thread, before the
            // task is posted, so justVerify reads their ids.
            authSessionManager.startRequest();
            authSessionManager.startVerifySession();
            final MonitorStruct monitor = new MonitorStruct();
            monitor.setApiLevel(verifyProcessor.getApiLevel());

            // The wrapper forwards results only when callbackResult is not null, so justVerify
            // always gets a non-null listener from here; with a null callbackResult the results
            // are dropped.
            PreLoginResultListener listener = new PreLoginResultListener() {
                @Override
                public void onTokenFailed(String vendor, String result) {
                    if (callbackResult != null) {
                        callbackResult.onTokenFailed(vendor, result);
                    }
                }

                @Override
                public void onTokenSuccess(String vendor) {
                    if (callbackResult != null) {
                        callbackResult.onTokenSuccess(vendor);
                    }
                }
            };
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    justVerify(tempTime, listener, monitor);
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    private void justVerify(long timeOut, final PreLoginResultListener callbackResult,
            final MonitorStruct monitorStruct) {
        try {
            timeOut = timeOut <= 0 ? 5000 : timeOut;
            currentStage = 6;
            // Replaces any listener stored by justPreLogin.
            preLoginListener = callbackResult;
            final String sceneCode = systemManager.getVendorKey();
            // The callbacks receive this carrier name, read once here, not the vendor key.
            final String carrierKey = systemManager.getCurrentCarrierName();

            // Unlike startMonitor, this does not set the API level; accelerateVerify set it when
            // it created the monitor.
            monitorStruct.putApiParam("timeout", String.valueOf(timeOut));
            monitorStruct.setSessionId(authSessionManager.getVerifySessionId());
            monitorStruct.setRequestId(authSessionManager.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setVendorKey(sceneCode);
            monitorStruct.setAction(systemManager.getVerifyAction());
            monitorStruct.setUrgency(1);

            // Reached only when a direct caller passes null. The failure goes to no listener; it
            // ends the verify session and records the monitor.
            if (null == callbackResult) {
                reportVerifyFailure("-10008", "PreLoginResultListener is null",
                        sceneCode, null, verifyProcessor, monitorStruct);
                logger.error("accelerateVerify errorMsg = PreLoginResultListener is null");
                return;
            }

            // 将结果转发给预取号回调，回调中带上运营商信息
            final TokenResultListener curResultListener = new TokenResultListener() {
                @Override
                public void onTokenSuccess(String result) {
                    // The token string is not passed on: success gives the caller only the carrier
                    // name.
                    callbackResult.onTokenSuccess(carrierKey);
                }

                @Override
                public void onTokenFailed(String result) {
                    callbackResult.onTokenFailed(carrierKey, result);
                }
            };
            // A timeout reports -10008 through reportVerifyFailure, which ends the verify session.
            final TimeoutTask timeTask = new TimeoutTask(timeOut, new Runnable() {
                @Override
                public void run() {
                    reportVerifyFailure("-10008", "未知异常", sceneCode,
                            curResultListener, verifyProcessor, monitorStruct);
                }
            });
            timeTask.start();
            // Checks run in the order environment, verify maintenance (-10009), then scene code
            // (600017); each one reports only if timeTask.cancel() returns true.
            TokenRet mTokenRet = systemManager.checkEnvSafety(verifyProcessor);
            if (mTokenRet != null && timeTask.cancel()) {
                reportVerifyFailure(mTokenRet.getCode(), mTokenRet.getMsg(), sceneCode,
                        curResultListener, verifyProcessor, monitorStruct);
                logger.error("justVerify errorCode = ",
                        mTokenRet.getCode(),
                        "; errorMsg = ", mTokenRet.getMsg(), "; action = ",
                        monitorStruct.getAction());
                return;
            }
            if (carrierStateManager.isVerifyUnderMaintenance() && timeTask.cancel()) {
                reportVerifyFailure("-10009",
                        "系统维护，功能不可用", sceneCode,
                        curResultListener, verifyProcessor, monitorStruct);
                logger.error("justVerify errorCode = ",
                        "-10009",
                        "; errorMsg = ", "系统维护，功能不可用", "; action = ",
                        monitorStruct.getAction());
                return;
            }
            if (!vendorSdkInfoManager.hasSceneCode() && timeTask.cancel()) {
                logger.error("justPreVerify SceneCode = null");
                reportVerifyFailure("600017", "AppID Secret解析失败", sceneCode, curResultListener, verifyProcessor, monitorStruct);
                return;
            }
            // On this path notifyResult reports without ending the verify session. The vendor
            // cache key is built by CacheKeyFactory from the vendor key, where justGetToken uses
            // getVendorCacheKey.
            phoneNumberFetcher.getCurrentVendor().setTimeout(timeOut);
            tokenMaskManager.requestVerifyToken(timeOut, new TokenResultListener() {
                @Override
                public void onTokenSuccess(String result) {
                    if (timeTask.cancel()) {
                        notifyResult(true, true, result, monitorStruct, curResultListener);
                    }
                }

                @Override
                public void onTokenFailed(String result) {
                    if (timeTask.cancel()) {
                        notifyResult(false, true, result, monitorStruct, curResultListener);
                    }
                }
            }, systemManager.getSimCacheKey(false),
                    CacheKeyFactory.create(systemManager.getVendorKey()),
                    vendorSdkInfoManager.getVendorConfig(false));
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 清除预登录缓存信息
     */
    @Keep
    public void clearPreInfo() {
        try {
            // Empties TokenMaskManager's cache, the same cache that getMaskNumber reads in
            // tryMaskedPhoneFromCache.
            tokenMaskManager.clearCache();
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * @param tokenTimeout 获取token的超时时间
     */
    @Deprecated
    @Keep
    public void getLoginToken(int tokenTimeout) {
        try {
            // No Activity is given, loginProcessor codes are used and requestAuth is false.
            startLoginTokenRequest(null, tokenTimeout, loginProcessor, false, tokenListener);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * @param tokenTimeout 获取token的超时时间
     */
    @Keep
    public void getLoginToken(Context context, int tokenTimeout) {
        try {
            // A Context that is an Activity goes to AuthUiManager.setActivity, and other contexts
            // are not used there. This form uses verifyProcessor and requestAuth true.
            startLoginTokenRequest(context, tokenTimeout, verifyProcessor, true, tokenListener);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    private void startLoginTokenRequest(final Context context, final int tokenTimeout,
            final ResultCodeProcessor processor, final boolean requestAuth,
            final TokenResultListener listener) {
        try {
            if (context instanceof Activity) {
                authUiManager.setActivity((Activity) context);
            }
            // The request is started on the calling thread, so its id exists before the task runs.
            authSessionManager.startRequest();
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    // listener is the value captured at call time. A null one fails with -10008
                    // and ends the login session, with no monitor.
                    if (listener == null) {
                        reportAuthFailure("-10008", "TokenResultListener is null",
                                systemManager.getVendorKey(), null, processor, null);
                        return;
                    }
                    // A fresh monitor is passed in because justGetLoginPhone fills it and hands it
                    // on to the callback and the login page.
                    justGetLoginPhone(tokenTimeout, processor, requestAuth, new MonitorStruct(), listener);
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * The pre-fetch of the masked number (preLogin, accelerateLoginPage): after the login side's
     * checks the number is got into the cache (TokenMaskManager), where the next login page finds
     * it; the callback hears the carrier's name (PreLoginListenerAdapter) through PreLoginCallback,
     * or the timeout through PreLoginTimeoutTask.
     */
    @SafeProtector
    final void justPreLogin(long timeOut, PreLoginResultListener callback,
            ResultCodeProcessor resultCodeProcessor, boolean refreshToken) {
        try {
            currentStage = 1;
            // Starts its own request, unlike justGetLoginPhone, whose caller has already started
            // one.
            authSessionManager.startRequest();
            String sceneCode = systemManager.getVendorKey();
            MonitorStruct monitor = startMonitor(new MonitorStruct(), timeOut, authSessionManager.getLoginSessionId(),
                    systemManager.getLoginAction(), resultCodeProcessor);
            // The monitor is begun before the null check, so even this failure is recorded under
            // the login action.
            if (callback == null) {
                reportAuthFailure("-10008", "PreLoginResultListener is null", sceneCode, null, resultCodeProcessor, monitor);
                return;
            }
            preLoginListener = callback;
            // The adapter gets the carrier name as it is now, so a later SIM change does not alter
            // the name the callback hears.
            TokenResultListener listener = new PreLoginListenerAdapter(this, callback, systemManager.getCurrentCarrierName());
            TimeoutTask timeTask = new TimeoutTask(timeOut, new PreLoginTimeoutTask(this, sceneCode, listener,
                    resultCodeProcessor, monitor, sceneCode));
            timeTask.start();
            // false selects the login-side maintenance check.
            TokenRet mTokenRet = checkRequest(resultCodeProcessor, false);
            if (mTokenRet != null) {
                if (timeTask.cancel()) {
                    reportAuthFailure(mTokenRet.getCode(), mTokenRet.getMsg(), sceneCode, listener, resultCodeProcessor, monitor);
                }
                logger.error("justPreLogin errorCode = ", mTokenRet.getCode(), "; errorMsg = ", mTokenRet.getMsg());
                return;
            }
            phoneNumberFetcher.getCurrentVendor().setTimeout(timeOut);
            // Uses the masked-number key (true); PreLoginCallback receives the timer, the monitor
            // and the wrapped listener.
            tokenMaskManager.requestMaskNumber(new PreLoginCallback(this, timeTask, monitor, resultCodeProcessor,
                    sceneCode, listener, sceneCode, ""), systemManager.getSimCacheKey(true),
                    vendorSdkInfoManager.getVendorConfig(resultCodeProcessor instanceof LoginCodeProcessor));
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * The masked number for the login page: after the login side's checks the number comes from
     * the cache or the current carrier (TokenMaskManager); LoginPhoneCallback hands it to
     * tryMaskedPhoneFromCache, which opens the page, and LoginPhoneTimeoutTask reports the timeout.
     */
    @SafeProtector
    final void justGetLoginPhone(int timeout, ResultCodeProcessor resultCodeProcessor,
            boolean refreshToken, MonitorStruct monitorStruct,
            TokenResultListener tokenResultListener) {
        try {
            currentStage = 2;
            String sceneCode = systemManager.getVendorKey();
            // Fills the caller's monitor, which LoginPhoneCallback and later the login page
            // receive.
            startMonitor(monitorStruct, timeout, authSessionManager.getLoginSessionId(), systemManager.getLoginAction(),
                    resultCodeProcessor);
            TimeoutTask timeTask = new TimeoutTask(timeout, new LoginPhoneTimeoutTask(this, sceneCode,
                    tokenResultListener, resultCodeProcessor, monitorStruct, sceneCode));
            timeTask.start();
            TokenRet mTokenRet = checkRequest(resultCodeProcessor, false);
            if (mTokenRet != null) {
                if (timeTask.cancel()) {
                    // reportWithAction also resets the monitor's action to the login action and
                    // ends the login session before reporting.
                    reportWithAction(mTokenRet.getCode(), mTokenRet.getMsg(), sceneCode, tokenResultListener,
                            resultCodeProcessor, monitorStruct);
                }
                logger.error("justGetLoginPhone errorCode = ", mTokenRet.getCode(), "; errorMsg = ", mTokenRet.getMsg());
                return;
            }
            // The same key goes both to requestMaskNumber and to LoginPhoneCallback.
            CacheKey maskKey = systemManager.getSimCacheKey(true);
            phoneNumberFetcher.getCurrentVendor().setTimeout(timeout);
            tokenMaskManager.requestMaskNumber(new LoginPhoneCallback(this, timeTask, monitorStruct, timeout,
                    maskKey, sceneCode, resultCodeProcessor, tokenResultListener, sceneCode), maskKey,
                    vendorSdkInfoManager.getVendorConfig(resultCodeProcessor instanceof LoginCodeProcessor));
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }


    boolean tryMaskedPhoneFromCache(final long timeOut, CacheKey maskCacheKey,
            final String useCarrierKey, boolean shouldReport, final ResultCodeProcessor resultCodeProcessor,
            MonitorStruct monitorStruct,
            final TokenResultListener callback) {
        try {
            // The number is read from TokenMaskManager's cache under maskCacheKey, not passed in
            // by the callback.
            final String maskNumber = tokenMaskManager.getMaskNumber(maskCacheKey);
            monitorStruct.setPhoneNumber(maskNumber);
            monitorStruct.setAuthSdkCode(resultCodeProcessor.convertCode(ResultCodeProcessor.CODE_INNER_SUCCESS));
            // The monitor is finished with the success code before the number is checked; finished
            // is false, so nothing is flushed here.
            finishMonitor("", true, monitorStruct, false);
            // An empty number is reported as -10008 only when shouldReport; false is returned
            // either way.
            if (TextUtils.isEmpty(maskNumber)) {
                if (shouldReport) {
                    monitorStruct.setAuthSdkCode("-10008");
                    reportResult(false, true, "-10008",
                            "未知异常",
                            useCarrierKey, monitorStruct, callback, resultCodeProcessor);
                }
                logger.error("Mask number is null!");
                return false;
            }
            // Saves the current vendor key for the carrier check in justGetLoginToken.
            setLoginPhoneNumber(maskNumber);
            // The page is shown from a posted task, so true is returned before it opens.
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    authUiManager.showLoginPage(timeOut, maskNumber, useCarrierKey,
                            resultCodeProcessor, callback, monitorStruct);
                }
            });
            return true;
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            return false;
        }
    }

    /**
     * 外部设置自定义的TokenResultListener
     *
     * @param listener ：用于回调取号结果
     */
    @Keep
    public void setAuthListener(TokenResultListener listener) {
        try {
            tokenListener = listener;
            // AuthUiManager keeps its own reference, so both are updated.
            authUiManager.setTokenResultListener(listener);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 外部设置UI的回调监听
     *
     * @param listener ：UI组件的事件回调
     */
    @Keep
    public void setUIClickListener(AuthUIControlClickListener listener) {
        try {
            authUiManager.setUIClickListener(listener);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * 释放PhoneNumberAuthHelper持有的sdk资源
     */
    @Deprecated
    @Keep
    public void onDestroy() {
        try {
            long startTime = System.currentTimeMillis();
            tokenListener = null;
            // Clearing the static instance makes the next getInstance build a new helper with new
            // managers; this object keeps its managers and can still be called.
            if (instance != null) {
                instance = null;
            }
            long endTime = System.currentTimeMillis();
            logger.addReport(authSessionManager.createReport("", "sdk.destroy",
                    UStruct.newUStruct().startTime(startTime).endTime(endTime).build(),
                    loginProcessor.getApiLevel()), 2);
            logger.flush();
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    final void reportResult(boolean isFinished, boolean shouldReportStep, String code, String msg,
            String vendorKey,
            MonitorStruct monitorStruct, TokenResultListener callback,
            ResultCodeProcessor resultCodeProcessor) {
        try {
            // The code goes through the processor. With a monitor, the converted code, the carrier
            // failure data and the monitor's request id are copied; without one, the session's
            // current request id is used. isFinished becomes notifyResult's success flag and
            // shouldReportStep its flush flag, so the usual (false, true) means onTokenFailed plus
            // a flushed logger.
            TokenRet mTokenRet = resultCodeProcessor.convertErrorInfo(code, msg, vendorKey);
            if (monitorStruct != null) {
                monitorStruct.setAuthSdkCode(mTokenRet.getCode());
                mTokenRet.setCarrierFailedResultData(monitorStruct.getCarrierFailedResultData());
                mTokenRet.setRequestId(monitorStruct.getRequestId());
            } else {
                mTokenRet.setRequestId(authSessionManager.getRequestId());
            }
            notifyResult(isFinished, shouldReportStep, JSON.toJSONString(mTokenRet), monitorStruct,
                    callback);
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
        }
    }

    /**
     * reportResult with the arguments its listener classes pass: errorInfo (the code and message
     * formatted) and traceId are what reportResult builds itself, from the processor's TokenRet and
     * the monitor's or session's request id. No session is ended here.
     */
    final void dispatchResult(boolean success, boolean shouldStop, String code, String msg,
            String errorInfo, String vendorKey, MonitorStruct monitorStruct,
            TokenResultListener callback, ResultCodeProcessor resultCodeProcessor, String traceId) {
        reportResult(success, shouldStop, code, msg, vendorKey, monitorStruct, callback,
                resultCodeProcessor);
    }

    /**
     * The masked number for the login page was got: the carrier it came from is kept, and
     * justGetLoginToken reports 600021 when the SIM's carrier is another one by then.
     */
    final void setLoginPhoneNumber(String phoneNumber) {
        try {
            // Example: an empty number sets null, which isCarrierChanged then counts as changed.
            loginPhoneVendorKey = TextUtils.isEmpty(phoneNumber) ? null : systemManager.getVendorKey();
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    void notifyResult(boolean success, boolean shouldStop, String result,
            MonitorStruct monitorStruct, TokenResultListener callback) {
        try {
            // The listener is optional, but the monitor is finished in any case.
            if (callback != null) {
                callbackListener(success, result, callback);
            }
            // The monitor is finished on the current thread while the listener runs in a posted
            // task, so the report can be added before the listener is called.
            finishMonitor(result, success, monitorStruct, shouldStop);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    private void callbackListener(final boolean success, final String codeResult,
            final TokenResultListener callback) {
        try {
            // The listener runs on the ErrorMessages executor. An exception thrown inside it is
            // not caught by this try, which only covers the submit.
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        callback.onTokenSuccess(codeResult);
                    } else {
                        callback.onTokenFailed(codeResult);
                    }
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    final void reportWithAction(String code, String msg, String vendorKey,
            TokenResultListener mTokenResultListener, ResultCodeProcessor resultCodeProcessor,
            MonitorStruct monitorStruct) {
        try {
            // Used by justGetLoginPhone: it overwrites the monitor's action, ends the login
            // session, then reports a failure.
            monitorStruct.setAction(systemManager.getLoginAction());
            authSessionManager.endLoginSession();
            reportResult(false, true, code, msg, vendorKey, monitorStruct, mTokenResultListener,
                    resultCodeProcessor);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * The login session ends before the failure is reported, whichever processor is passed.
     */
    final void reportAuthFailure(String code, String msg, String vendorKey,
            TokenResultListener mTokenResultListener, ResultCodeProcessor processor,
            MonitorStruct monitorStruct) {
        try {
            authSessionManager.endLoginSession();
            reportResult(false, true, code, msg, vendorKey, monitorStruct, mTokenResultListener,
                    processor);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * The verify session ends before the failure is reported, whichever processor is passed.
     */
    final void reportVerifyFailure(String code, String msg, String vendorKey,
            TokenResultListener mTokenResultListener, ResultCodeProcessor processor,
            MonitorStruct monitorStruct) {
        try {
            authSessionManager.endVerifySession();
            reportResult(false, true, code, msg, vendorKey, monitorStruct, mTokenResultListener,
                    processor);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }


    /**
     * Falls back on the configuration held for the current carrier (null when none is).
     */
    void resetVendorConfig() {
        vendorConfig = vendorSdkInfoManager.getVendorConfig(vendorSdkInfoManager.getCurrentVendorKey());
    }

    /**
     * Records the monitor as it stands.
     */
    void finishMonitor(MonitorStruct monitorStruct) {
        // finished is false, so the logger is not flushed.
        finishMonitor(monitorStruct.getFailRet(), monitorStruct.isSuccess(), monitorStruct, false);
    }

    private void finishMonitor(String result, boolean success, MonitorStruct monitorStruct,
            boolean finished) {
        try {
            // A null monitor skips the report, but finished still flushes the logger.
            if (monitorStruct != null) {
                monitorStruct.setSuccess(success);
                monitorStruct.setEndTime(System.currentTimeMillis());
                // A success keeps any earlier failure text; only a failure overwrites it with
                // result.
                if (!success) {
                    monitorStruct.setFailRet(result);
                }
                // The monitor's urgency is passed as addReport's second argument, the place where
                // the API reports pass 2.
                logger.addReport(authSessionManager.createMonitorReport(monitorStruct), monitorStruct.getUrgency());
            }
            if (finished) {
                logger.flush();
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Keep
    public static void checkCellularNetworkStatus(PhoneNumberAuthHelper helper, Activity act,
            String sceneId,
            String appId) {
        try {
            // Static delegate to CellularNetworkChecker with the helper passed in.
            CellularNetworkChecker.check(helper, act, sceneId, appId);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * Returns true when the current vendor key differs from loginVendorKey, and a null loginVendorKey
     * counts as changed. Every call adds a sdk.cross.carrier.change report. If getVendorKey
     * returns null, the exception is caught and false is returned.
     */
    private boolean isCarrierChanged(String sessionId, String loginVendorKey) {
        try {
            long startTime = System.currentTimeMillis();
            String vendorKey = systemManager.getVendorKey();
            // Example: vendorKey B with loginVendorKey A gives true; B with B gives false.
            boolean result = !vendorKey.equals(loginVendorKey);
            long endTime = System.currentTimeMillis();

            logger.addReport(authSessionManager.createReport(
                    vendorKey, "sdk.cross.carrier.change",
                    UStruct.newUStruct().isCarrierChanged(String.valueOf(result)).requestId(
                                    authSessionManager.getRequestId())
                            .sessionId(sessionId).startTime(startTime).endTime(endTime).build(),
                    ""), 2);
            return result;
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return false;
        }
    }

    /**
     * 加载crash组件并上报结果
     */
    final void reportCrashComponent() {
        try {
            // Returns without any report when CarrierStateManager says the crash component is
            // disabled.
            if (carrierStateManager.isCrashDisabled()) {
                return;
            }
            long startTime = System.currentTimeMillis();
            // The load is timed, and its boolean result is reported both as the dependency flag
            // and as success.
            boolean result = crashManager.loadCrashComponent();
            long endTime = System.currentTimeMillis();

            UStruct urStruct = UStruct.newUStruct().startTime(startTime).endTime(endTime)
                    .isCrashDependencied(String.valueOf(result))
                    .isSuccess(result).build();
            logger.addReport(authSessionManager.createApiReport(
                    systemManager.getVendorKey(), "sdk.crash", urStruct, ""), 2);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Keep
    public PnsReporter getReporter() {
        try {
            // Returns AuthConfig's reporter, or null if AuthConfig was never created or the call
            // throws.
            return authSessionManager.getReporter();
        } catch (Throwable t) {
            ErrorReporter.report(t);
            return null;
        }
    }
}
