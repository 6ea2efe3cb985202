package com.mobile.auth.gatewayauth.utils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * debugMode follows PhoneNumberAuthHelper.setDebugMode; buildFailRet gives a failure as the
 * TokenRet JSON a monitor record and a listener carry.
 */
public class ErrorUtils {
    /**
     * Volatile, so a change from setDebugMode is seen by the SDK's worker threads.
     */
    public static volatile boolean debugMode = false;

    public static String buildFailRet(String code, String msg) {
        return JSON.toJSONString(new TokenRet().setCode(code).setMsg(msg));
    }
}
