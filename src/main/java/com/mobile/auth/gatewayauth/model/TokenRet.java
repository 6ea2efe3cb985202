/*
 * Holds the outcome of a token request as a mutable bean: vendor name, code, message, request
 * code, token, request id and carrier failure data. Most setters return the instance, so calls can
 * be chained. Every accessor wraps its body in a try/catch that passes any Throwable to
 * ErrorReporter.report and then returns a fallback (null, or -1 for the request code) instead of
 * throwing.
 */
package com.mobile.auth.gatewayauth.model;

import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ErrorReporter;

public class TokenRet {
    private String vendorName;
    private String code;
    private String msg;
    /**
     * Defaults to 0 when never set; the getter's -1 fallback appears only if its try block throws.
     */
    private int requestCode;
    private String token;
    private String requestId;
    /**
     * Starts as an empty string rather than null, so the getter and toString give "" until a
     * non-empty value is stored.
     */
    private String carrierFailedResultData = "";

    public String getVendorName() {
        try {
            return vendorName;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Returns this so setters can be chained, for example new TokenRet().setCode(c).setMsg(m); the
     * null return happens only after a caught Throwable.
     */
    public TokenRet setVendorName(String vendorName) {
        try {
            this.vendorName = vendorName;
            return this;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public String getCode() {
        try {
            return code;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public TokenRet setCode(String code) {
        try {
            this.code = code;
            return this;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public String getMsg() {
        try {
            return msg;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public TokenRet setMsg(String msg) {
        try {
            this.msg = msg;
            return this;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public int getRequestCode() {
        try {
            return requestCode;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return -1;
        }
    }

    public TokenRet setRequestCode(int requestCode) {
        try {
            this.requestCode = requestCode;
            return this;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public String getToken() {
        try {
            return token;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public TokenRet setToken(String token) {
        try {
            this.token = token;
            return this;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public String getRequestId() {
        try {
            return requestId;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Returns void, unlike the chained setters above, so the request id has to be set in a
     * separate statement.
     */
    public void setRequestId(String requestId) {
        try {
            this.requestId = requestId;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }


    public String getCarrierFailedResultData() {
        try {
            return carrierFailedResultData;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so such input is ignored and the
     * previous value stays: setting "x" and then "" leaves "x". Once set, the field cannot be
     * cleared back to "".
     */
    public void setCarrierFailedResultData(String carrierFailedResultData) {
        try {
            if (!TextUtils.isEmpty(carrierFailedResultData)) {
                this.carrierFailedResultData = carrierFailedResultData;
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public String toString() {
        try {
            // String concatenation prints any null field as the text "null", and the token value
            // appears in full.
            return "TokenRet{" +
                    "vendorName='" + vendorName + '\'' +
                    ", code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", carrierFailedResultData=" + carrierFailedResultData + '\'' +
                    ", requestId=" + requestId + '\'' +
                    ", requestCode=" + requestCode +
                    ", token='" + token + '\'' +
                    '}';
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
