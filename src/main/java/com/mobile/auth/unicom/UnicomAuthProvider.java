/*
 * Gets carrier gateway login codes and tokens through the UnicomSdk instance and hands them to the
 * caller's RequestCallback, recording each attempt in a MonitorStruct that is uploaded through the
 * configured reporter. updateParam passes the credentials both to the base session and to
 * sdkClient.init; no request path initialises the SDK itself. getLoginCode and getLoginToken share
 * startSdkAuth, which reads openId and mobile from the SDK's JSON data. getToken takes the token
 * string as it comes. Each success or failure branch calls reportMonitor before the callback
 * fires.
 */
package com.mobile.auth.unicom;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.cucc.LoginCodeListener;
import com.mobile.auth.cucc.TokenListener;
import com.mobile.auth.cucc.UnicomSdk;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.manager.AuthSession;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.AuthErrorBuilder;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.CarrierResultUtils;
import com.mobile.auth.monitor.MonitorUploader;

import org.json.JSONObject;

public class UnicomAuthProvider extends AuthSession {
    private Context appContext;
    /**
     * Obtained once from UnicomSdk.getInstance() and used for both init and every request.
     */
    private UnicomSdk sdkClient;
    private AuthConfig requestConfig;
    MonitorUploader reporter;

    /**
     * Any failure, such as a null context or authConfig, is only reported and leaves the later
     * fields null.
     */
    public UnicomAuthProvider(Context context, AuthConfig authConfig) {
        super();
        try {
            this.appContext = context.getApplicationContext();
            this.sdkClient = UnicomSdk.getInstance();
            this.requestConfig = authConfig;
            this.reporter = authConfig.getReporter();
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
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction("cucc.get.logincode");
            monitorStruct.setUrgency(1);
            startSdkAuth(requestCallback, monitorStruct);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * Unlike the CtAuth path, nothing is initialised here; the SDK gets its credentials only
     * through updateParam.
     */
    private synchronized void startSdkAuth(final RequestCallback<LoginCodeResult, AuthErrorBuilder> requestCallback, final MonitorStruct monitorStruct) {
        try {
            if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appSecret)) {
                failWithCallback(requestCallback, "600017", "AppID Secret\u89e3\u6790\u5931\u8d25", "", monitorStruct);
            } else {
                // The timeout is narrowed to int for the SDK call. The reply arrives in onResult
                // as code, message and a JSON data string.
                this.sdkClient.requestLoginCode((int) this.timeout, new LoginCodeListener() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        try {
                            // Null code or message becomes "" so that monitoring and the error
                            // builder always receive strings.
                            String sdkCode = code == null ? "" : code;
                            String sdkMsg = msg == null ? "" : msg;
                            String loginCode = "";
                            try {
                                // A null or non-JSON data string, or one without openId, leaves
                                // loginCode empty and leads to the failure branch.
                                loginCode = data == null ? "" : new JSONObject(data).optString("openId");
                            } catch (Exception ignored) {
                                // an unreadable response is reported as a failure below
                            }
                            // Success depends only on a non-empty openId; the SDK code is passed
                            // along but never checked.
                            if (TextUtils.isEmpty(loginCode)) {
                                failWithCallback(requestCallback, sdkCode, sdkMsg, data == null ? "" : data, monitorStruct);
                                return;
                            }
                            // data is passed as carrier data, but reportMonitor keeps it only on
                            // failure.
                            reportMonitor(sdkCode, sdkMsg, data, true, monitorStruct);
                            LoginCodeResult loginCodeResult = new LoginCodeResult();
                            loginCodeResult.setLoginCode(loginCode);
                            // data is known to be non-null, valid JSON here, because openId was
                            // read from it; a missing "mobile" gives an empty mask number.
                            loginCodeResult.setMaskNumber(new JSONObject(data).optString("mobile"));
                            loginCodeResult.setSdkCode(sdkCode);
                            loginCodeResult.setMsg(sdkMsg);
                            requestCallback.onSuccess(loginCodeResult);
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

    @Override
    public synchronized void getLoginToken(final RequestCallback<LoginCodeResult, AuthErrorBuilder> requestCallback) {
        try {
            final MonitorStruct monitorStruct = new MonitorStruct();
            monitorStruct.putApiParam("timeout", String.valueOf(this.timeout));
            monitorStruct.setSessionId(this.requestConfig.getLoginSessionId());
            monitorStruct.setRequestId(this.requestConfig.getRequestId());
            monitorStruct.setStartTime(System.currentTimeMillis());
            monitorStruct.setAction("cucc.get.logintoken");
            // the login token is obtained through the login code flow and handed to the caller's callback
            startSdkAuth(new RequestCallback<LoginCodeResult, AuthErrorBuilder>() {
                @Override
                public void onError(AuthErrorBuilder error) {
                    try {
                        requestCallback.onError(error);
                    } catch (Throwable e) {
                        ErrorReporter.report(e);
                    }
                }

                @Override
                public void onSuccess(LoginCodeResult loginCodeResult) {
                    try {
                        requestCallback.onSuccess(loginCodeResult);
                    } catch (Throwable e) {
                        ErrorReporter.report(e);
                    }
                }
            }, monitorStruct);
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
            monitorStruct.setAction("cucc.getoken");
            if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appSecret)) {
                failTokenCallback(requestCallback, "600017", "AppID Secret\u89e3\u6790\u5931\u8d25", "", monitorStruct);
            } else {
                this.sdkClient.requestToken((int) this.timeout, new TokenListener() {
                    @Override
                    public void onResult(String code, String msg, String token) {
                        try {
                            String sdkCode = code == null ? "" : code;
                            String sdkMsg = msg == null ? "" : msg;
                            // A null or empty token fails with the SDK's own code and message; a
                            // non-empty token succeeds regardless of the code.
                            if (TextUtils.isEmpty(token)) {
                                failTokenCallback(requestCallback, sdkCode, sdkMsg, "", monitorStruct);
                                return;
                            }
                            reportMonitor(sdkCode, sdkMsg, "", true, monitorStruct);
                            TokenResult tokenResult = new TokenResult();
                            tokenResult.setSdkCode(sdkCode);
                            tokenResult.setToken(token);
                            tokenResult.setMsg(sdkMsg);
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

    @Override
    public void updateParam(String appId, String appSecret) {
        try {
            super.updateParam(appId, appSecret);
            this.sdkClient.init(this.appContext, appId, appSecret);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Records the failure through reportMonitor and then calls onError with the same code, message
     * and carrier data.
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
     * The TokenResult counterpart of failWithCallback, used by getToken for both the credential
     * check and empty-token replies.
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
     * Skips everything when monitorStruct is null. Message, fail result and carrier data are set
     * only for failures.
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
                // Urgency is forced to 1 and passed to upload together with the report built by
                // requestConfig.
                monitorStruct.setUrgency(1);
                monitorStruct.setVendorKey("cu_xw");
                this.reporter.upload(this.requestConfig.createMonitorReport(monitorStruct), monitorStruct.getUrgency());
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

}
