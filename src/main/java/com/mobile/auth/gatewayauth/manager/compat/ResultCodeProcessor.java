package com.mobile.auth.gatewayauth.manager.compat;

import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * Turns the SDK's inner result codes into the codes an app is given, for one API level: the inner
 * success code 8000 becomes 600000 (token obtained); every other code (600xxx, -100xx, carrier
 * codes) is already the one the app sees and passes unchanged.
 */
public abstract class ResultCodeProcessor {
    public static final String CODE_INNER_SUCCESS = "8000";
    public static final String CODE_SUCCESS = "600000";

    /**
     * The API level this processor answers for, recorded with each monitor record and report.
     */
    public abstract String getApiLevel();

    public String convertCode(String code) {
        // Only the exact string "8000" is mapped. Null and every other code come back unchanged.
        return CODE_INNER_SUCCESS.equals(code) ? CODE_SUCCESS : code;
    }

    public TokenRet convertErrorInfo(String code, String msg, String vendorKey) {
        TokenRet ret = new TokenRet();
        ret.setCode(convertCode(code));
        ret.setMsg(msg);
        // The vendor key is stored as the vendor name unchanged, and the message is not converted.
        ret.setVendorName(vendorKey);
        return ret;
    }
}
