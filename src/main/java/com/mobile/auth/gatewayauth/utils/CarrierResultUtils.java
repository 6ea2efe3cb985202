package com.mobile.auth.gatewayauth.utils;

/**
 * The failure summary a carrier provider's monitor record carries: the carrier's code and message,
 * in the same JSON form as ResultFormatter gives.
 */
public class CarrierResultUtils {
    public static String buildFailRet(String code, String msg) {
        // Same shape as ResultFormatter gives, unlike ErrorUtils.buildFailRet, which serializes a
        // TokenRet.
        return ResultFormatter.format(code, msg);
    }
}
