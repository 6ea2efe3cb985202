package com.mobile.auth.gatewayauth.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The masked numbers and tokens the carriers gave, cached by key, and the token requests to the
 * current carrier's session. A login token is kept for the validity the request names and given
 * again for the same key within it. Requests need the carrier's configuration: without it they
 * fail with -10002.
 */
public class TokenMaskManager {
    private final SystemManager systemManager;
    private final AuthConfig authConfig;
    private final AuthManager authManager;
    /**
     * Keyed by CacheKey, so CacheKey's equals and hashCode decide what counts as the same SIM or
     * carrier.
     */
    private final Map<CacheKey, String> masks = new ConcurrentHashMap<CacheKey, String>();
    private final Map<CacheKey, String> loginTokens = new ConcurrentHashMap<CacheKey, String>();
    private final Map<CacheKey, Long> loginTokenExpiry = new ConcurrentHashMap<CacheKey, Long>();

    public TokenMaskManager(CarrierStateManager carrierStateManager, SystemManager systemManager,
            AuthConfig authConfig, AuthManager authManager, VendorSdkInfoManager vendorSdkInfoManager) {
        this.systemManager = systemManager;
        this.authConfig = authConfig;
        this.authManager = authManager;
    }

    /**
     * The masked number cached for the key, or null.
     */
    public String getMaskNumber(CacheKey key) {
        return key == null ? null : masks.get(key);
    }

    /**
     * Gets the SIM's masked number into the cache under key: one already cached is used
     * (onSuccess "true", from the cache), else the current carrier's (onSuccess "false"); without
     * the carrier's configuration, or when the carrier refuses, onError has the code and message.
     */
    public void requestMaskNumber(final RequestCallback<String, RequestResult> callback, final CacheKey key,
            String vendorConfig) {
        // The configuration is checked before the cache, so without it even a cached number is not
        // reported.
        if (TextUtils.isEmpty(vendorConfig)) {
            callback.onError(RequestResult.of("-10002", "获取运营商配置信息失败"));
            return;
        }
        // Only presence is told here; the number itself is read with getMaskNumber.
        if (masks.containsKey(key)) {
            callback.onSuccess("true");
            return;
        }
        authManager.getCurrentVendor().requestMaskNumber(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String mask) {
                // Only a non-empty mask arrives here, because answer turns an empty value into a
                // failure.
                masks.put(key, mask);
                callback.onSuccess("false");
            }

            @Override
            public void onTokenFailed(String result) {
                TokenRet ret = JSON.parseObject(result, TokenRet.class);
                callback.onError(new RequestResult(ret.getCode(), ret.getMsg(), ret.getCarrierFailedResultData(), false, null));
            }
        });
    }

    public void clearCache() {
        masks.clear();
        loginTokens.clear();
        loginTokenExpiry.clear();
    }

    /**
     * Gets a login token for the key: a cached one still valid, else from the carrier, tried up to
     * maxAttempts times while the timeout lasts; a new token is cached for validity ms.
     */
    public void requestLoginToken(long timeout, final TokenResultListener listener, final CacheKey key,
            String vendorConfig, final long validity, int maxAttempts) {
        if (TextUtils.isEmpty(vendorConfig)) {
            fail(listener, "-10002", "获取运营商配置信息失败");
            return;
        }
        Long expiry = loginTokenExpiry.get(key);
        String cached = loginTokens.get(key);
        // Both maps must agree: a token without an expiry, or past it, is fetched again. E.g.
        // validity 60000 keeps a token for one minute.
        if (cached != null && expiry != null && expiry > System.currentTimeMillis()) {
            listener.onTokenSuccess(cached);
            return;
        }
        // maxAttempts below 1 still makes one try. E.g. timeout 5000 and maxAttempts 3 allow up to
        // three tries, but no retry after five seconds from now.
        fetch(true, System.currentTimeMillis() + timeout, Math.max(1, maxAttempts), new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                loginTokens.put(key, token);
                // Expiry counts from when the token arrived, not from when it was requested.
                loginTokenExpiry.put(key, System.currentTimeMillis() + validity);
                listener.onTokenSuccess(token);
            }

            @Override
            public void onTokenFailed(String result) {
                listener.onTokenFailed(result);
            }
        });
    }

    /**
     * Gets a verify token from the carrier of vendorKey.
     */
    public void requestVerifyToken(long timeout, TokenResultListener listener, CacheKey simKey,
            CacheKey vendorKey, String vendorConfig) {
        if (TextUtils.isEmpty(vendorConfig)) {
            fail(listener, "-10002", "获取运营商配置信息失败");
            return;
        }
        authConfig.getLogger().info("requestVerifyToken vendor = ", vendorKey == null ? "" : vendorKey.getKey());
        // Verify tokens are neither cached nor retried; vendorKey only names the carrier in the
        // log, and the session used is the current SIM's.
        fetch(false, System.currentTimeMillis() + timeout, 1, listener);
    }

    private void fetch(final boolean login, final long deadline, final int attemptsLeft,
            final TokenResultListener listener) {
        authManager.getCurrentVendor().requestToken(login, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                listener.onTokenSuccess(token);
            }

            @Override
            public void onTokenFailed(String result) {
                // Retries only with attempts left and the deadline not passed; the last failure is
                // passed on unchanged.
                if (attemptsLeft > 1 && System.currentTimeMillis() < deadline) {
                    authConfig.getLogger().error("token request failed, retrying: ", result);
                    fetch(login, deadline, attemptsLeft - 1, listener);
                } else {
                    listener.onTokenFailed(result);
                }
            }
        });
    }

    /**
     * These local failures carry the vendor key and request id, which the session's own failures
     * do not set.
     */
    private void fail(TokenResultListener listener, String code, String msg) {
        TokenRet ret = new TokenRet();
        ret.setCode(code);
        ret.setMsg(msg);
        ret.setVendorName(systemManager.getVendorKey());
        ret.setRequestId(authConfig.getRequestId());
        listener.onTokenFailed(JSON.toJSONString(ret));
    }
}
