package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.model.VendorConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one AuthSession per carrier (by vendor key) and gives the one of the SIM that is in, with
 * the access id and secret of that carrier's configuration as the key's configurations stand.
 */
public class AuthManager {
    private final SystemManager systemManager;
    private final AuthConfig authConfig;
    private final Map<String, AuthSession> sessions = new ConcurrentHashMap<String, AuthSession>();
    private volatile VendorSdkInfoManager vendorSdkInfoManager;

    public AuthManager(SystemManager systemManager, AuthConfig authConfig) {
        this.systemManager = systemManager;
        this.authConfig = authConfig;
    }

    /**
     * Takes the key's configurations as the sessions' source and brings every session up to date;
     * false when no key is set, so there is nothing to configure them with.
     */
    public boolean updateVendorConfig(VendorSdkInfoManager vendorSdkInfoManager) {
        if (vendorSdkInfoManager == null || !vendorSdkInfoManager.hasSceneCode()) {
            return false;
        }
        this.vendorSdkInfoManager = vendorSdkInfoManager;
        for (Map.Entry<String, AuthSession> entry : sessions.entrySet()) {
            configure(entry.getKey(), entry.getValue());
        }
        return true;
    }

    public AuthSession getCurrentVendor() {
        String vendorKey = systemManager.getVendorKey();
        String key = vendorKey == null ? "" : vendorKey;
        AuthSession session = sessions.get(key);
        if (session == null) {
            session = new AuthSession();
            AuthSession old = sessions.putIfAbsent(key, session);
            session = old == null ? session : old;
        }
        configure(key, session);
        return session;
    }

    private void configure(String vendorKey, AuthSession session) {
        VendorSdkInfoManager source = vendorSdkInfoManager;
        VendorConfig config = source == null ? null : source.getVendorConfig(vendorKey);
        if (config != null) {
            session.updateParam(config.getVendorAccessId(), config.getVendorAccessSecret());
        } else {
            authConfig.getLogger().info("AuthManager: no configuration yet for ", vendorKey);
        }
    }
}
