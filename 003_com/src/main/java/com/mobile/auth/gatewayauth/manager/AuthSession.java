package com.mobile.auth.gatewayauth.manager;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * One carrier's auth session: the access id and secret its gateway is called with (updateParam,
 * from the carrier configuration) and the timeout of its calls. The carriers' providers extend it
 * with their gateway calls; this base has no gateway, so requestToken answers failure at once.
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
     * Asks the carrier's gateway for a token (login: the one-key login token, else the verify
     * token); the listener gets the token, or a TokenRet JSON on failure.
     */
    public void requestToken(boolean login, TokenResultListener listener) {
        TokenRet ret = new TokenRet();
        ret.setCode("-10008");
        ret.setMsg("no carrier gateway for this SIM");
        listener.onTokenFailed(JSON.toJSONString(ret));
    }
}
