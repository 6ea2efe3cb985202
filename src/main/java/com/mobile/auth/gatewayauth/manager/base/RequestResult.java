package com.mobile.auth.gatewayauth.manager.base;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.utils.ResultFormatter;

/**
 * The outcome a RequestCallback is handed. A failure carries its code and message, and in
 * resultData the carrier's raw failure data; a success carries in resultData what was got (a
 * token), whether it came from the cache, and for a masked-number request the LoginPhoneInfo.
 */
public class RequestResult {
    private final String code;
    private final String msg;
    private final String resultData;
    private final boolean fromCache;
    private final LoginPhoneInfo loginPhoneInfo;

    public RequestResult(String code, String msg, String resultData, boolean fromCache,
            LoginPhoneInfo loginPhoneInfo) {
        this.code = code;
        this.msg = msg;
        this.resultData = resultData;
        this.fromCache = fromCache;
        this.loginPhoneInfo = loginPhoneInfo;
    }

    /**
     * A failure-shaped result: no result data, not from the cache, and no phone info.
     */
    public static RequestResult of(String code, String msg) {
        return new RequestResult(code, msg, null, false, null);
    }

    public String getCode() { return code; }

    public String getMsg() { return msg; }

    public String getResultData() { return resultData; }

    public boolean isFromCache() { return fromCache; }

    public LoginPhoneInfo getLoginPhoneInfo() { return loginPhoneInfo; }

    /**
     * The code and message formatted as the failure text a result carries.
     */
    public String getErrorInfo() {
        // Formatting is left to ResultFormatter and is applied whatever the code is, including a
        // success code.
        return ResultFormatter.format(code, msg);
    }

    public String toLogString() {
        // fastjson writes every getter, so the string also holds resultData, fromCache, the phone
        // info and the formatted errorInfo.
        return JSON.toJSONString(this);
    }
}
