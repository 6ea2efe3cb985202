package com.mobile.auth.gatewayauth.model;

/**
 * One carrier's configuration as the configuration server gives it: the carrier's vendor key
 * (cm_zyhl, cu_xw, ct_sjl), the access id and secret its gateway SDK is called with, and the id of
 * the request that fetched it.
 */
public class VendorConfig {
    private String vendorKey;
    private String vendorAccessId;
    /**
     * This is the secret the carrier SDK is called with. Keep it out of logs and monitor records.
     */
    private String vendorAccessSecret;
    private String requestId;

    /**
     * CarrierUtils.getCarrierType maps this key to a carrier, and any key but the three listed
     * gives type 4.
     */
    public String getVendorKey() { return vendorKey; }

    public void setVendorKey(String vendorKey) { this.vendorKey = vendorKey; }

    public String getVendorAccessId() { return vendorAccessId; }

    public void setVendorAccessId(String vendorAccessId) { this.vendorAccessId = vendorAccessId; }

    public String getVendorAccessSecret() { return vendorAccessSecret; }

    public void setVendorAccessSecret(String vendorAccessSecret) { this.vendorAccessSecret = vendorAccessSecret; }

    public String getRequestId() { return requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId; }
}
