package com.mobile.auth.gatewayauth.manager;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.manager.base.ResultInfo;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.login.AuthenticationTask;
import com.mobile.auth.telecom.TelecomAuthProvider;
import com.mobile.auth.unicom.UnicomAuthProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one AuthSession per carrier (by vendor key) and gives the one of the SIM that is in, with
 * the access id and secret of that carrier's configuration as the key's configurations stand: the
 * carrier's Java provider (China Mobile AuthenticationTask, Unicom UnicomAuthProvider, Telecom
 * TelecomAuthProvider), or a plain AuthSession, which answers -10008, for no supported SIM.
 */
public class AuthManager {
    private final SystemManager systemManager;
    private final AuthConfig authConfig;
    /**
     * Key "" stands for no supported SIM, because ConcurrentHashMap takes no null key.
     */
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
        // A manager without a scene code is not taken, so the earlier source stays in place.
        if (vendorSdkInfoManager == null || !vendorSdkInfoManager.hasSceneCode()) {
            return false;
        }
        this.vendorSdkInfoManager = vendorSdkInfoManager;
        // Sessions made before the configuration arrived get their id and secret here; later ones
        // get them in getCurrentVendor.
        for (Map.Entry<String, AuthSession> entry : sessions.entrySet()) {
            configure(entry.getKey(), entry.getValue());
        }
        return true;
    }

    public AuthSession getCurrentVendor() {
        String vendorKey = systemManager.getVendorKey();
        String key = vendorKey == null ? "" : vendorKey;
        AuthSession session = sessions.get(key);
        // Two threads may both create a session; putIfAbsent keeps the first stored, so every
        // caller shares one session per key.
        if (session == null) {
            session = create(key);
            AuthSession old = sessions.putIfAbsent(key, session);
            session = old == null ? session : old;
        }
        // Configured on every call, so a session picks up a changed configuration the next time it
        // is asked for.
        configure(key, session);
        return session;
    }

    /**
     * The current carrier's verify token as a ResultInfo: 600000 with the token, else the failure's
     * code and message.
     */
    public void requestToken(final TokenCallback callback) {
        getCurrentVendor().requestToken(false, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                callback.onResult(ResultInfo.builder().code(ResultCodeProcessor.CODE_SUCCESS).message(token).build());
            }

            @Override
            public void onTokenFailed(String result) {
                // The session reports failures as TokenRet JSON, so the code and message are read
                // back from it.
                TokenRet ret = JSON.parseObject(result, TokenRet.class);
                callback.onResult(ResultInfo.builder().code(ret.getCode()).message(ret.getMsg()).build());
            }
        });
    }

    private AuthSession create(String vendorKey) {
        // Keys match SystemManager.getVendorKey; any other key, "" included, gets the base
        // session, which answers -10008.
        switch (vendorKey) {
            case "cm_zyhl":
                return new AuthenticationTask(systemManager.getContext(), authConfig);
            case "cu_xw":
                return new UnicomAuthProvider(systemManager.getContext(), authConfig);
            case "ct_sjl":
                return new TelecomAuthProvider(systemManager.getContext(), authConfig);
            default:
                return new AuthSession();
        }
    }

    private void configure(String vendorKey, AuthSession session) {
        // Read once into a local so the null check and the lookup see the same source.
        VendorSdkInfoManager source = vendorSdkInfoManager;
        VendorConfig config = source == null ? null : source.getVendorConfig(vendorKey);
        if (config != null) {
            session.updateParam(config.getVendorAccessId(), config.getVendorAccessSecret());
        } else {
            authConfig.getLogger().info("AuthManager: no configuration yet for ", vendorKey);
        }
    }
}
