package com.umeng.umverify.model;

import java.util.UUID;

/**
 * What a verify request carries for one token: the encrypted device and token payload (umed), its
 * sign, and the time and nonce the sign covers, fixed when the model is made.
 */
public class VerifyModel {
    /**
     * Fixed when the model is constructed, in milliseconds. Build a new model for each request so
     * the time and the 32-hex-character nonce that the sign covers are fresh.
     */
    private final String timeStamp = String.valueOf(System.currentTimeMillis());
    private final String nonce = UUID.randomUUID().toString().replace("-", "");
    private String umed;
    private String sign;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getNonce() {
        return nonce;
    }

    public void setUmed(String umed) {
        this.umed = umed;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
