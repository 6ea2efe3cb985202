package com.mobile.auth.gatewayauth.model;

/**
 * The masked number a login-phone request got, and the carrier it is on.
 */
public class LoginPhoneInfo {
    private final String phoneNumber;
    /**
     * phoneNumber is fixed at construction; only vendor can change afterwards.
     */
    private String vendor;

    public LoginPhoneInfo(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() { return phoneNumber; }

    public void setVendor(String vendor) { this.vendor = vendor; }
}
