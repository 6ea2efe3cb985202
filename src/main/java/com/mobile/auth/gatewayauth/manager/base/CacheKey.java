package com.mobile.auth.gatewayauth.manager.base;

/**
 * The key a cached masked number or token is kept under (a carrier's vendor key, or the identity
 * of a SIM); two keys with the same text are the same key.
 */
public class CacheKey {
    private final String key;

    public CacheKey(String key) {
        // Null becomes "", so null and "" make equal keys, and equals and hashCode never meet a
        // null.
        this.key = key == null ? "" : key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        // Only the text is compared. A subclass instance with the same text is equal too.
        return o instanceof CacheKey && key.equals(((CacheKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
