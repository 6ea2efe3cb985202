package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.VendorConfig;

/**
 * The listener of the vendor config load that checkEnvAvailable starts. As in PhoneNumberAuthHelper's
 * own loads, the answer does not wait for the load, so neither outcome needs a follow-up here.
 */
class CheckEnvConfigListener extends AbstractAuthListener {
    final CheckEnvTask task;

    CheckEnvConfigListener(CheckEnvTask task) {
        this.task = task;
    }

    /**
     * Empty because the answer does not wait for the load; a finished load needs no action.
     */
    @Override
    public void onSuccess(VendorConfig vendorConfig) {
    }

    /**
     * A later config refresh changes nothing here either.
     */
    @Override
    public void onUpdate(VendorConfig vendorConfig) {
    }
}
