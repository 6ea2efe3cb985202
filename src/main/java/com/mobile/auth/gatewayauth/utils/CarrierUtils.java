package com.mobile.auth.gatewayauth.utils;

/**
 * The carrier type of a vendor key: 1 China Mobile (cm_zyhl), 2 China Unicom (cu_xw), 3 China
 * Telecom (ct_sjl), 4 any other.
 */
public class CarrierUtils {
    public static int getCarrierType(String vendorKey) {
        if ("cm_zyhl".equals(vendorKey)) {
            return 1;
        }
        if ("cu_xw".equals(vendorKey)) {
            return 2;
        }
        // A null or unknown key gives 4. Calling equals on the literal keeps a null key from
        // throwing.
        return "ct_sjl".equals(vendorKey) ? 3 : 4;
    }
}
