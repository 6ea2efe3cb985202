/*
 * Gets carrier gateway access codes through the CtAuth SDK and hands them to the caller's
 * RequestCallback, recording each attempt in a MonitorStruct that is uploaded through the
 * configured reporter. getLoginCode and getLoginToken each build a monitor record and pass it to
 * startPreAuth. getToken runs the same pre-auth request inline but returns a TokenResult. Every
 * request re-runs CtAuth.init with the inherited timeout and fails locally when appId or appSecret
 * is empty. It then parses the JSON reply, and each success or failure branch calls reportMonitor
 * before it calls onSuccess or onError.
 */
package com.mobile.auth.telecom;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.gateway.lib.CtAuth;
import cn.com.chinatelecom.gateway.lib.ResultListener;
import cn.com.chinatelecom.gateway.lib.TraceLogger;

import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.manager.AuthSession;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.AuthErrorBuilder;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.CarrierResultUtils;
import com.mobile.auth.monitor.MonitorUploader;

import org.json.JSONObject;

public class TelecomAuthProvider extends AuthSession {
    /**
     * Holds the application context rather than the one passed in, and is handed to every
     * CtAuth.requestPreAuthCode call.
     */
    private Context appContext;
    /**
     * Passed to CtAuth.init on every request, so all SDK trace output goes into this no-op logger.
     */
    private TraceLogger traceLogger;
    /**
     * Supplies the session and request ids for each monitor record and turns a finished record
     * into the uploaded report.
     */
    private AuthConfig requestConfig;
    /**
     * Taken from authConfig once, in the constructor, and used only by reportMonitor.
     */
    MonitorUploader reporter;


    /**
     * Every failure is caught and reported. If authConfig is null, appContext is already set but
     * the other fields stay null, so later calls fail inside their own try blocks and only report.
     */
    public TelecomAuthProvider(Context context, AuthConfig authConfig) {
        super();
        try {
            this.appContext = context.getApplicationContext();
            this.requestConfig = authConfig;
            this.reporter = authConfig.getReporter();
            // trace output of the carrier SDK is discarded
            this.traceLogger = new TraceLogger() {
                @Override
                public void debug(String tag, String msg) {
                }

                @Override
                public void info(String tag, String msg) {
                }

                @Override
                public void warn(String tag, String msg, Throwable throwable) {
                }
            };
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public synchronized void getLoginCode(RequestCallback<LoginCodeResult, AuthErrorBuilder> requestCallback) {
        try {
            final MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam("timeout", String.valueOf(this.timeout));
            monitorStruct.setSessionId(this.requestConfig.getLoginSessionId());
            monitorStruct.setRequestId(this.requestConfig.getRequestId());
            // The start time is stamped before the SDK call so that the end time set in
            // reportMonitor brackets the whole round trip.
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction("ctcc.get.logincode");
            startPreAuth(requestCallback, monitorStruct);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * Shared by getLoginCode and getLoginToken. The timeout is narrowed to int and used for all
     * three CtAuth.init timeouts.
     */
    private synchronized void startPreAuth(final RequestCallback<LoginCodeResult, AuthErrorBuilder> requestCallback, final MonitorStruct monitorStruct) {
        try {
            CtAuth.init((int) this.timeout, (int) this.timeout, (int) this.timeout, this.traceLogger);
            // TextUtils.isEmpty treats null and "" alike. Either gap fails with code 600017 and
            // empty carrier data, without contacting the SDK, though init has already run.
            if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appSecret)) {
                failWithCallback(requestCallback, "600017", "AppID Secret\u89e3\u6790\u5931\u8d25", "", monitorStruct);
            } else {
                CtAuth.requestPreAuthCode(this.appContext, this.appId, this.appSecret, new ResultListener() {
                    @Override
                    public void onResult(String result) {
                        try {
                            // The empty defaults mean a null or non-JSON result leaves accessCode
                            // empty and goes to the failure branch, carrying whatever code and msg
                            // were read before parsing stopped.
                            String code = "";
                            String msg = "";
                            String accessCode = "";
                            try {
                                JSONObject json = new JSONObject(result);
                                // optString returns "" for a missing key and turns a numeric value
                                // into text, so "result": 0 becomes "0".
                                code = json.optString("result");
                                msg = json.optString("msg");
                                JSONObject data = json.optJSONObject("data");
                                if (data != null) {
                                    accessCode = data.optString("accessCode");
                                }
                            } catch (Exception ignored) {
                                // an unreadable response is reported as a failure below
                            }
                            // Success is decided only by a non-empty accessCode, not by the result
                            // code. For example, {"result":-1,"msg":"x"} fails with code "-1" and
                            // the raw reply as carrier data.
                            if (TextUtils.isEmpty(accessCode)) {
                                failWithCallback(requestCallback, code, msg, result == null ? "" : result, monitorStruct);
                                return;
                            }
                            // reportMonitor catches its own errors, so a failed upload does not
                            // stop onSuccess from running.
                            reportMonitor(code, msg, result, true, monitorStruct);
                            LoginCodeResult loginCodeResult = new LoginCodeResult();
                            loginCodeResult.setLoginCode(accessCode);
                            // getJSONObject cannot miss here, because a non-empty accessCode means
                            // the data object was present. A missing "number" gives an empty mask
                            // number.
                            loginCodeResult.setMaskNumber(new JSONObject(result).getJSONObject("data").optString("number"));
                            loginCodeResult.setSdkCode(code);
                            loginCodeResult.setMsg(msg);
                            requestCallback.onSuccess(loginCodeResult);
                        } catch (Throwable e) {
                            // An exception thrown after reportMonitor, including one from the
                            // caller's onSuccess, is only reported, and no onError follows.
                            ErrorReporter.report(e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }


    }

    @Override
    public synchronized void getLoginToken(RequestCallback<LoginCodeResult, AuthErrorBuilder> requestCallback) {
        try {
            final MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam("timeout", String.valueOf(this.timeout));
            monitorStruct.setSessionId(this.requestConfig.getLoginSessionId());
            monitorStruct.setRequestId(this.requestConfig.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction("ctcc.get.logintoken");
            startPreAuth(requestCallback, monitorStruct);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    @Override
    public synchronized void getToken(final RequestCallback<TokenResult, AuthErrorBuilder> requestCallback) {
        try {
            final MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam("timeout", String.valueOf(this.timeout));
            monitorStruct.setSessionId(this.requestConfig.getVerifySessionId());
            monitorStruct.setRequestId(this.requestConfig.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction("ctcc.getoken");
            // Re-initialised here as well, because this path does not go through startPreAuth.
            CtAuth.init((int) this.timeout, (int) this.timeout, (int) this.timeout, this.traceLogger);
            if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appSecret)) {
                failTokenCallback(requestCallback, "600017", "AppID Secret\u89e3\u6790\u5931\u8d25", "", monitorStruct);
            } else {
                CtAuth.requestPreAuthCode(this.appContext, this.appId, this.appSecret, new ResultListener() {
                    @Override
                    public void onResult(String result) {
                        try {
                            String code = "";
                            String msg = "";
                            String token = "";
                            try {
                                JSONObject json = new JSONObject(result);
                                code = json.optString("result");
                                msg = json.optString("msg");
                                JSONObject data = json.optJSONObject("data");
                                if (data != null) {
                                    token = data.optString("accessCode");
                                }
                            } catch (Exception ignored) {
                                // an unreadable response is reported as a failure below
                            }
                            if (TextUtils.isEmpty(token)) {
                                // A null result is passed on as "", so the error builder never
                                // receives null carrier data.
                                failTokenCallback(requestCallback, code, msg, result == null ? "" : result, monitorStruct);
                                return;
                            }
                            reportMonitor(code, msg, result, true, monitorStruct);
                            TokenResult tokenResult = new TokenResult();
                            tokenResult.setToken(token);
                            tokenResult.setSdkCode(code);
                            tokenResult.setMsg(msg);
                            requestCallback.onSuccess(tokenResult);
                        } catch (Throwable e) {
                            ErrorReporter.report(e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * Records the failure first and then calls onError with the same code, message and carrier
     * data. A throw from onError is reported after the upload has already gone out.
     */
    private void failWithCallback(RequestCallback<LoginCodeResult, AuthErrorBuilder> requestCallback, String code, String msg, String carrierData, MonitorStruct monitorStruct) {
        try {
            reportMonitor(code, msg, carrierData, false, monitorStruct);
            requestCallback.onError(AuthErrorBuilder.newBuilder().setCode(code).setMsg(msg).setCarrierFailedResultData(carrierData).build());
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * The TokenResult counterpart of failWithCallback, with the same order of monitoring and then
     * onError.
     */
    final void failTokenCallback(RequestCallback<TokenResult, AuthErrorBuilder> requestCallback, String code, String msg, String carrierData, MonitorStruct monitorStruct) {
        try {
            reportMonitor(code, msg, carrierData, false, monitorStruct);
            requestCallback.onError(AuthErrorBuilder.newBuilder().setCode(code).setMsg(msg).setCarrierFailedResultData(carrierData).build());
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Does nothing when monitorStruct is null. The message, fail result and carrier data are
     * stored only on failure, so on success the reply passed in is dropped.
     */
    private void reportMonitor(String code, String msg, String carrierData, boolean success, MonitorStruct monitorStruct) {
        try {
            if (monitorStruct != null) {
                monitorStruct.setCarrierSdkCode(code);
                monitorStruct.setSuccess(success);
                monitorStruct.setEndTime(System.currentTimeMillis());
                if (!success) {
                    monitorStruct.setCarrierSdkMsg(msg);
                    monitorStruct.setFailRet(CarrierResultUtils.buildFailRet(code, msg));
                    monitorStruct.setCarrierFailedResultData(carrierData);
                }
                // Urgency is fixed at 1 for every record and is also the priority handed to
                // upload.
                monitorStruct.setUrgency(1);
                monitorStruct.setVendorKey("ct_sjl");
                this.reporter.upload(this.requestConfig.createMonitorReport(monitorStruct), monitorStruct.getUrgency());
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

}
