/*
 * Runs three carrier SDK flows behind AuthSession: a login code via getLoginToken, a masked-number
 * prefetch via getLoginCode, and a token via getToken. Each flow fills a MonitorStruct with the
 * inherited timeout, a session id, the request id and a start time, and fails with code 600017 if
 * the inherited appId or appSecret is empty. It then starts an asynchronous SDK call whose
 * listener treats resultCode 103000 as success and routes anything else to a failure helper. Both
 * outcomes pass through reportMonitor, which stamps the struct and uploads it via the config's
 * reporter. The constructor must have filled every helper field for these flows to work, and
 * setTimeout pushes the timeout down into AuthnHelper.
 */
package com.mobile.auth.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.manager.AuthSession;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.AuthErrorBuilder;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.CarrierResultUtils;
import com.mobile.auth.gatewayauth.utils.ErrorMessages;
import com.mobile.auth.monitor.MonitorReporter;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Authentication任务
 */
public class AuthenticationTask extends AuthSession {
    /**
     * Holding the application context rather than the passed one keeps a caller's Activity from
     * being retained by this task.
     */
    private Context context;

    AuthnHelper authnHelper;



    AuthConfig authConfig;

    MonitorReporter reporter;

    /**
     * Created once in the constructor through the class's static factory. Only getLoginToken's
     * reflective login step uses it.
     */
    com.cmic.sso.sdk.auth.a carrierAuthHelper;

    /**
     * If any step throws, the later fields stay null and the error is only reported. Later calls
     * then fail inside their own catch blocks instead of here.
     */
    public AuthenticationTask(Context context, AuthConfig config) {
        try {
            this.context = context.getApplicationContext();
            authnHelper = AuthnHelper.getInstance(this.context);
            authConfig = config;
            reporter = config.getReporter();
            carrierAuthHelper = com.cmic.sso.sdk.auth.a.a(this.context);
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
    }


    /**
     * Login code flow: clears cached scrip first, then runs commonInit and the login step by
     * reflection because those members are not public.
     */
    @Override
    public synchronized void getLoginToken(final RequestCallback<LoginCodeResult, AuthErrorBuilder> callback) {
        try {
            authnHelper.delScrip();
            final MonitorStruct monitorStruct = new MonitorStruct();
            // timeout is inherited from AuthSession and recorded as text so the uploaded report
            // shows the limit in force.
            monitorStruct.putApiParam("timeout", String.valueOf(timeout));
            monitorStruct.setSessionId(authConfig.getLoginSessionId());
            monitorStruct.setRequestId(authConfig.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction("cmcc.get.logincode");
            // This check runs before any carrier call, so a missing credential costs no network
            // request and still produces a monitor upload.
            if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appSecret)) {
                onLoginFailed(callback, "600017", "AppID Secret\u89e3\u6790\u5931\u8d25", "", monitorStruct);
                return;
            }
            String errorMessage = "";
            try {
                // The same bundle is passed to commonInit and then to the login step, so the
                // request code, service type and start time set here travel with both calls.
                final Bundle bundle = new Bundle(64);
                bundle.putInt("SDKRequestCode", -1);
                bundle.putString("serviceType", "general");
                bundle.putLong("methodTimes", System.currentTimeMillis());

                //commonInit
                Method commonInitMethod = AuthnHelper.class.getDeclaredMethod("commonInit", Bundle.class, String.class, String.class, String.class, Integer.TYPE, TokenListener.class);
                commonInitMethod.setAccessible(true);
                // commonInit returns false when it did not start; the login step is then skipped
                // and this listener decides the result.
                boolean commonInit = (boolean) commonInitMethod.invoke(authnHelper, bundle, this.appId, this.appSecret, "loginAuth", 1, new TokenListener() {
                    @Override
                    public void onGetTokenComplete(int requestCode, JSONObject jsonObject) {
                        String errorMessage = "";
                        try {
                            // optString returns "" for a missing key, so a reply without
                            // resultCode falls into the failure branch rather than throwing.
                            String resultCode = jsonObject.optString("resultCode");
                            String desc = jsonObject.optString("desc");
                            if (jsonObject.has("data")) {
                                // Removing data before toString keeps that field out of both the
                                // monitor report and the failure data.
                                jsonObject.remove("data");
                            }
                            String data = jsonObject.toString();
                            if ("103000".equals(resultCode)) {
                                String loginCode = jsonObject.optString("loginCode");
                                //处理登录成功逻辑
                                LoginCodeResult result = LoginCodeResult.newBuilder().setLoginCode(loginCode).build();
                                //发起成功回调
                                reportMonitor(resultCode, desc, data, true, monitorStruct);
                                callback.onSuccess(result);
                            } else {
                                //处理登录失败的逻辑
                                onLoginFailed(callback, resultCode, desc, data, monitorStruct);
                            }
                        } catch (Exception e) {
                            errorMessage = ErrorMessages.getStackTraceString(e);
                            reporter.logError(errorMessage);
                        } finally {
                            // errorMessage is set only by the catch above, so ordinary success and
                            // carrier failures skip this. A thrown exception becomes code 600010
                            // with the stack trace as data.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                onLoginFailed(callback, "600010", "\u672a\u77e5\u5f02\u5e38", errorMessage, monitorStruct);
                            }
                        }
                    }
                });
                if (commonInit) {
                    // The bundle entry and the first argument of the login step both carry "3", so
                    // they stay consistent.
                    bundle.putString("authTypeInput", "3");
                    // The step is looked up by name and exact parameter types (String, Bundle, b)
                    // on every call. A signature mismatch throws NoSuchMethodException and ends in
                    // the outer 600010 path.
                    Method loginStepMethod = com.cmic.sso.sdk.auth.a.class.getDeclaredMethod("a", String.class, Bundle.class, com.cmic.sso.sdk.auth.b.class);
                    loginStepMethod.setAccessible(true);
                    loginStepMethod.invoke(carrierAuthHelper, "3", bundle, new com.cmic.sso.sdk.auth.b() {
                        @Override
                        public void a(String resultCode, String desc, Bundle resultBundle, JSONObject jsonObject) {
                            String errorMessage = "";
                            try {
                                if (jsonObject.has("data")) {
                                    jsonObject.remove("data");
                                }
                                String data = jsonObject.toString();
                                if ("103000".equals(resultCode)) {
                                    String loginCode = jsonObject.optString("loginCode");
                                    //处理登录成功逻辑
                                    LoginCodeResult result = LoginCodeResult.newBuilder().setLoginCode(loginCode).build();
                                    //发起成功回调
                                    reportMonitor(resultCode, desc, data, true, monitorStruct);
                                    callback.onSuccess(result);
                                } else {
                                    //处理登录失败的逻辑
                                    onLoginFailed(callback, resultCode, desc, data, monitorStruct);
                                }
                            } catch (Exception e) {
                                errorMessage = ErrorMessages.getStackTraceString(e);
                                reporter.logError(errorMessage);
                            } finally {
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    onLoginFailed(callback, "600010", "\u672a\u77e5\u5f02\u5e38", errorMessage, monitorStruct);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Reflection failures such as a missing method, denied access or an
                // InvocationTargetException land here. They reach the callback as 600010 through
                // the finally block.
                errorMessage = ErrorMessages.getStackTraceString(e);
                reporter.logError(errorMessage);
            } finally {
                if (!TextUtils.isEmpty(errorMessage)) {
                    onLoginFailed(callback, "600010", "\u672a\u77e5\u5f02\u5e38", errorMessage, monitorStruct);
                }
            }
        }catch (Throwable e){
            // Throwables that are not Exceptions, such as an Error from Bundle creation, are only
            // reported here and never reach the callback.
            ErrorReporter.report(e);
        }
    }

    /**
     * Runs on ErrorMessages.submit so the synchronized caller returns before the carrier request
     * runs.
     */
    @Override
    public synchronized void getLoginCode(final RequestCallback<LoginCodeResult, AuthErrorBuilder> callback) {
        try {
            ErrorMessages.submit(new Runnable() {
                @Override
                public void run() {
                    // The struct is built on the worker thread, so its start time is when the task
                    // runs, not when getLoginCode was called.
                    final MonitorStruct monitorStruct = new MonitorStruct();
                    monitorStruct.putApiParam("timeout", String.valueOf(timeout));
                    monitorStruct.setSessionId(authConfig.getLoginSessionId());
                    monitorStruct.setRequestId(authConfig.getRequestId());
                    monitorStruct.setStartTime(System.currentTimeMillis());
                    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                        onPreGetMobileFailed(callback, "600017", "AppID Secret\u89e3\u6790\u5931\u8d25", "", monitorStruct);
                        return;
                    }
                    // Unlike the other listeners, this one keeps the data field in the serialized
                    // JSON used for reports and failure data.
                    authnHelper.getPhoneInfo(appId, appSecret, new TokenListener() {
                        @Override
                        public void onGetTokenComplete(int requestCode, JSONObject jsonObject) {
                            String resultCode = jsonObject.optString("resultCode");
                            String desc = jsonObject.optString("desc");
                            String data = jsonObject.toString();
                            if ("103000".equals(resultCode)) {
                                reportMonitor(resultCode, desc, data, true, monitorStruct);
                                // Prefetch success carries no login code, only the masked number.
                                callback.onSuccess(LoginCodeResult.newBuilder().setMaskNumber(jsonObject.optString("maskNumber")).build());
                            } else {
                                // Failure goes through onPreGetMobileFailed, which also attaches
                                // the carrier JSON to the error handed to the callback.
                                onPreGetMobileFailed(callback, resultCode, desc, data, monitorStruct);
                            }
                        }
                    });
                }
            });
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
    }

    @Override
    public synchronized void getToken(final RequestCallback<TokenResult, AuthErrorBuilder> callback) {
        try {
            final MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam("timeout", String.valueOf(timeout));
            // The token flow is keyed by the verify session id, while the login flows use the
            // login session id.
            monitorStruct.setSessionId(authConfig.getVerifySessionId());
            monitorStruct.setRequestId(authConfig.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction("cmcc.getoken");
            if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appSecret)) {
                onTokenFailed(callback, "600017", "AppID Secret\u89e3\u6790\u5931\u8d25", "", monitorStruct);
                return;
            }
            // mobileAuth reports through the same success code 103000. On success, only the token
            // field of the reply is kept.
            authnHelper.mobileAuth(this.appId, this.appSecret, new TokenListener() {
                @Override
                public void onGetTokenComplete(int requestCode, JSONObject jsonObject) {
                    String errorMessage = "";
                    try {
                        String resultCode = jsonObject.optString("resultCode");
                        String desc = jsonObject.optString("desc");
                        if (jsonObject.has("data")) {
                            jsonObject.remove("data");
                        }
                        String data = jsonObject.toString();

                        if ("103000".equals(resultCode)) {
                            String token = jsonObject.optString("token");
                            TokenResult result = TokenResult.newBuilder().setToken(token).build();
                            reportMonitor(resultCode, desc, data, true, monitorStruct);
                            callback.onSuccess(result);
                        } else {
                            onTokenFailed(callback, resultCode, desc, data, monitorStruct);
                        }
                    } catch (Exception e) {
                        errorMessage = ErrorMessages.getStackTraceString(e);
                        reporter.logError(errorMessage);
                    } finally {
                        // The same errorMessage guard as the login listeners applies. Only a
                        // caught exception turns into a second 600010 failure report.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            onTokenFailed(callback, "600010", "\u672a\u77e5\u5f02\u5e38", errorMessage, monitorStruct);
                        }
                    }
                }
            });
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
    }

    /**
     * super.setTimeout runs first so that this.timeout already holds the new value when it is
     * forwarded to AuthnHelper. Reversing the order would forward the previous timeout.
     */
    @Override
    public void setTimeout(long timeout) {
        try {
            super.setTimeout(timeout);
            authnHelper.setOverTime(this.timeout);
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
    }



    /**
     * Unlike the other two failure helpers, this one does not attach the carrier data to the
     * AuthErrorBuilder. The data reaches only the monitor report.
     */
    private void onLoginFailed(final RequestCallback<LoginCodeResult, AuthErrorBuilder> callback, String resultCode, String msg, String data, MonitorStruct struct) {
        try {
            reportMonitor(resultCode, msg, data, false, struct);
            AuthErrorBuilder authError = AuthErrorBuilder.newBuilder().setCode(resultCode).setMsg(msg).build();
            callback.onError(authError);
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
    }

    /**
     * The monitor upload happens before callback.onError, so a callback that throws still leaves
     * the failure reported.
     */
    final void onTokenFailed(final RequestCallback<TokenResult, AuthErrorBuilder> callback, String resultCode, String msg, String data, MonitorStruct monitorStruct) {
        try {
            reportMonitor(resultCode, msg, data, false, monitorStruct);
            AuthErrorBuilder authError = AuthErrorBuilder.newBuilder().setCode(resultCode).setMsg(msg).setCarrierFailedResultData(data).build();
            callback.onError(authError);
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
    }

    final void onPreGetMobileFailed(final RequestCallback<LoginCodeResult, AuthErrorBuilder> callback, String resultCode, String msg, String data, MonitorStruct monitorStruct) {
        try {
            reportMonitor(resultCode, msg, data, false, monitorStruct);
            AuthErrorBuilder authError = AuthErrorBuilder.newBuilder().setCode(resultCode).setMsg(msg).setCarrierFailedResultData(data).build();
            callback.onError(authError);
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
    }

    /**
     * A null struct means nothing is uploaded. Message, failRet and carrier data are recorded only
     * on failure, while the code, outcome and end time are recorded in both cases. Urgency is set
     * to 1 and read back as the upload priority, and every report from this class carries the
     * vendor key "cm_zyhl".
     */
    private void reportMonitor(String resultCode, String msg, String data, boolean result, MonitorStruct monitorStruct) {
        try {
            if (monitorStruct != null) {
                monitorStruct.setCarrierSdkCode(resultCode);
                monitorStruct.setSuccess(result);
                monitorStruct.setEndTime(System.currentTimeMillis());
                if (!result) {
                    monitorStruct.setCarrierSdkMsg(msg);
                    monitorStruct.setFailRet(CarrierResultUtils.buildFailRet(resultCode, msg));
                    monitorStruct.setCarrierFailedResultData(data);
                }
                monitorStruct.setUrgency(1);
                monitorStruct.setVendorKey("cm_zyhl");
                reporter.upload(authConfig.createMonitorReport(monitorStruct), monitorStruct.getUrgency());
            }
        }catch (Throwable e){
            ErrorReporter.report(e);
        }

    }
}
