package com.mobile.auth.gatewayauth.model;

/**
 * Answer of checkAuthEnvEnable: whether 4G auth can run (SIM present and mobile data on) and the
 * SIM's number as far as the check knows it.
 */
public class InitResult {
    private boolean can4GAuth;
    private String simPhoneNumber;

    public boolean isCan4GAuth() {
        return can4GAuth;
    }

    public void setCan4GAuth(boolean can4GAuth) {
        this.can4GAuth = can4GAuth;
    }

    public void setSimPhoneNumber(String simPhoneNumber) {
        this.simPhoneNumber = simPhoneNumber;
    }

    @Override
    public String toString() {
        // A null number prints as 'null', quoted like any other number.
        return "InitResult{can4GAuth=" + can4GAuth + ", simPhoneNumber='" + simPhoneNumber + "'}";
    }
}
