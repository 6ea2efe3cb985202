package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.manager.base.CacheKey;

/**
 * Makes the cache key for a carrier's vendor key; a missing vendor key gives the empty key.
 */
public class CacheKeyFactory {
    /**
     * All cache keys go through here, so vendor and SIM keys share one type.
     */
    public static CacheKey create(String vendorKey) {
        return new CacheKey(vendorKey);
    }
}
