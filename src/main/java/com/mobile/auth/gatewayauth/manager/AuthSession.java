package com.mobile.auth.gatewayauth.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.manager.base.AuthErrorBuilder;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * One carrier's auth session: the access id and secret its gateway is called with (updateParam,
 * from the carrier configuration) and the timeout of its calls. The carriers' providers extend it
 * with their gateway calls: getLoginCode (the number prefetch, which gives the masked number),
 * getLoginToken (the one-key login token) and getToken (the verify token). This base has no
 * gateway, so every call answers -10008 at once.
 */
public class AuthSession {
    protected String appId;
    protected String appSecret;
    protected long timeout;

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void updateParam(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * The providers override these three; this base calls onError at once, on the caller's thread.
     */
    public void getLoginCode(RequestCallback<LoginCodeResult, AuthErrorBuilder> callback) {
        callback.onError(noGateway());
    }

    public void getLoginToken(RequestCallback<LoginCodeResult, AuthErrorBuilder> callback) {
        callback.onError(noGateway());
    }

    public void getToken(RequestCallback<TokenResult, AuthErrorBuilder> callback) {
        callback.onError(noGateway());
    }

    private static AuthErrorBuilder noGateway() {
        return AuthErrorBuilder.newBuilder().setCode("-10008").setMsg("no carrier gateway for this SIM").build();
    }

    /**
     * Asks the carrier's gateway for the SIM's masked number (getLoginCode); the listener gets the
     * number, or a TokenRet JSON on failure.
     */
    public void requestMaskNumber(final TokenResultListener listener) {
        getLoginCode(new RequestCallback<LoginCodeResult, AuthErrorBuilder>() {
            @Override
            public void onSuccess(LoginCodeResult result) {
                answer(listener, result.getMaskNumber(), result.getSdkCode(), result.getMsg());
            }

            @Override
            public void onError(AuthErrorBuilder error) {
                fail(listener, error);
            }
        });
    }

    /**
     * Asks the carrier's gateway for a token (login: the one-key login token, else the verify
     * token); the listener gets the token, or a TokenRet JSON on failure.
     */
    public void requestToken(boolean login, final TokenResultListener listener) {
        // login picks getLoginToken and its login code, otherwise getToken and its token; both end
        // in answer or fail, so each callback reaches the listener once.
        if (login) {
            getLoginToken(new RequestCallback<LoginCodeResult, AuthErrorBuilder>() {
                @Override
                public void onSuccess(LoginCodeResult result) {
                    answer(listener, result.getLoginCode(), result.getSdkCode(), result.getMsg());
                }

                @Override
                public void onError(AuthErrorBuilder error) {
                    fail(listener, error);
                }
            });
        } else {
            getToken(new RequestCallback<TokenResult, AuthErrorBuilder>() {
                @Override
                public void onSuccess(TokenResult result) {
                    answer(listener, result.getToken(), result.getSdkCode(), result.getMsg());
                }

                @Override
                public void onError(AuthErrorBuilder error) {
                    fail(listener, error);
                }
            });
        }
    }

    private static void answer(TokenResultListener listener, String value, String code, String msg) {
        // A success without a value counts as a failure: the carrier's code is kept, or -10008
        // when it gave none. E.g. code "" with msg "x" gives a TokenRet of -10008 and "x".
        if (TextUtils.isEmpty(value)) {
            fail(listener, AuthErrorBuilder.newBuilder().setCode(TextUtils.isEmpty(code) ? "-10008" : code).setMsg(msg).build());
        } else {
            listener.onTokenSuccess(value);
        }
    }

    /**
     * Failures reach the listener as TokenRet JSON, which callers parse back with
     * JSON.parseObject, so its field names must stay stable.
     */
    private static void fail(TokenResultListener listener, AuthErrorBuilder error) {
        TokenRet ret = new TokenRet();
        ret.setCode(error.getCode());
        ret.setMsg(error.getMsg());
        ret.setCarrierFailedResultData(error.getCarrierFailedResultData());
        listener.onTokenFailed(JSON.toJSONString(ret));
    }

    /**
     * What a login-code step got: the login code (the login token of getLoginToken), the masked
     * number where the step gives one, and the carrier's code and message.
     */
    public static class LoginCodeResult {
        private String loginCode;
        private String maskNumber;
        private String sdkCode;
        private String msg;

        /**
         * newBuilder and build return the same object, so a built result stays mutable through its
         * setters.
         */
        public static LoginCodeResult newBuilder() {
            return new LoginCodeResult();
        }

        public LoginCodeResult build() {
            return this;
        }

        public String getLoginCode() {
            return loginCode;
        }

        public LoginCodeResult setLoginCode(String loginCode) {
            this.loginCode = loginCode;
            return this;
        }

        public String getMaskNumber() {
            return maskNumber;
        }

        public LoginCodeResult setMaskNumber(String maskNumber) {
            this.maskNumber = maskNumber;
            return this;
        }

        public String getSdkCode() {
            return sdkCode;
        }

        public LoginCodeResult setSdkCode(String sdkCode) {
            this.sdkCode = sdkCode;
            return this;
        }

        public String getMsg() {
            return msg;
        }

        public LoginCodeResult setMsg(String msg) {
            this.msg = msg;
            return this;
        }
    }

    /**
     * What a verify-token step got: the token and the carrier's code and message.
     */
    public static class TokenResult {
        private String token;
        private String sdkCode;
        private String msg;

        /**
         * As in LoginCodeResult, building returns the same mutable object.
         */
        public static TokenResult newBuilder() {
            return new TokenResult();
        }

        public TokenResult build() {
            return this;
        }

        public String getToken() {
            return token;
        }

        public TokenResult setToken(String token) {
            this.token = token;
            return this;
        }

        public String getSdkCode() {
            return sdkCode;
        }

        public TokenResult setSdkCode(String sdkCode) {
            this.sdkCode = sdkCode;
            return this;
        }

        public String getMsg() {
            return msg;
        }

        public TokenResult setMsg(String msg) {
            this.msg = msg;
            return this;
        }
    }
}
