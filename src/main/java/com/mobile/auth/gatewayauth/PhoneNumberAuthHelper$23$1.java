package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.VendorConfig;

/**
 * The listener of the vendor config load that checkEnvAvailable starts. As in PhoneNumberAuthHelper's
 * own loads, the answer does not wait for the load, so neither outcome needs a follow-up here.
 */
class PhoneNumberAuthHelper$23$1 extends AbstractAuthListener {
    final PhoneNumberAuthHelper$23 this$1;

    PhoneNumberAuthHelper$23$1(PhoneNumberAuthHelper$23 phoneNumberAuthHelper$23) {
        this.this$1 = phoneNumberAuthHelper$23;
    }

    @Override
    public void onSuccess(VendorConfig vendorConfig) {
    }

    @Override
    public void onUpdate(VendorConfig vendorConfig) {
    }
}
