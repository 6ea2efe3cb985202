package com.mobile.auth.gatewayauth.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * A failure's code and message as the JSON text a result carries ({"code":...,"msg":...}).
 */
public class ResultFormatter {
    public static String format(String code, String msg) {
        JSONObject json = new JSONObject();
        // By default fastjson leaves a null code or msg out of the text.
        json.put("code", code);
        json.put("msg", msg);
        return json.toJSONString();
    }
}
