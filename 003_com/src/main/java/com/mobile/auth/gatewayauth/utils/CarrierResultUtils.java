package com.mobile.auth.gatewayauth.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * The failure summary a carrier provider's monitor record carries: the carrier's code and message
 * as JSON.
 */
public class CarrierResultUtils {
    public static String buildFailRet(String code, String msg) {
        JSONObject ret = new JSONObject();
        ret.put("code", code);
        ret.put("msg", msg);
        return ret.toJSONString();
    }
}
