package com.mobile.auth.gatewayauth.manager.base;

/**
 * A carrier provider's failure, as its RequestCallback gets it: the carrier's code and message and
 * the carrier's raw answer. It builds itself: newBuilder() starts one, the setters fill it,
 * build() ends it.
 */
public class AuthErrorBuilder {
    private String code;
    private String msg;
    /**
     * Defaults to "", so a failure built without carrier data reads as empty rather than null. The
     * setter can still store null.
     */
    private String carrierFailedResultData = "";

    public static AuthErrorBuilder newBuilder() {
        return new AuthErrorBuilder();
    }

    public AuthErrorBuilder setCode(String code) {
        this.code = code;
        return this;
    }

    public AuthErrorBuilder setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public AuthErrorBuilder setCarrierFailedResultData(String data) {
        this.carrierFailedResultData = data;
        return this;
    }

    /**
     * Returns the same object, so setters called after build still change the built failure.
     */
    public AuthErrorBuilder build() {
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getCarrierFailedResultData() {
        return carrierFailedResultData;
    }
}
