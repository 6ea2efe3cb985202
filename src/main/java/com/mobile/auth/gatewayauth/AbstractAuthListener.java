package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.VendorConfig;

/**
 * Told when a vendor configuration load ends: onSuccess with the configuration first loaded,
 * onUpdate when a newer one replaces it.
 */
public abstract class AbstractAuthListener {
    /**
     * Subclasses must implement both, even if an update needs the same handling as the first load.
     */
    public abstract void onSuccess(VendorConfig vendorConfig);

    public abstract void onUpdate(VendorConfig vendorConfig);
}
