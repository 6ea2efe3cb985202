package com.mobile.auth.gatewayauth;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * The login token request of the page: a on success, b on failure, each with the helper's TokenRet
 * JSON; as the TokenResultListener the helper is given, it hands both on.
 */
class LoginCallback implements AuthCallback, TokenResultListener {
    final LoginAuthActivity activity;

    static {
        // The native library is loaded once, when the class is first initialized, before any
        // instance is built.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    LoginCallback(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String result) {
        TokenRet ret = JSON.parseObject(result, TokenRet.class);
        // The token is stored on the activity before the result is reported.
        LoginAuthActivity.setAccessToken(activity, ret.getToken());
        LoginAuthActivity.onLoginResult(activity, ret.getCode(), result);
    }

    @Override
    public void b(String result) {
        TokenRet ret = JSON.parseObject(result, TokenRet.class);
        // A null parse is passed on as a null code instead of being dereferenced.
        LoginAuthActivity.onLoginResult(activity, ret == null ? null : ret.getCode(), result);
    }

    @Override
    public void onTokenSuccess(String ret) {
        a(ret);
    }

    @Override
    public void onTokenFailed(String ret) {
        b(ret);
    }
}
