package com.mobile.auth.gatewayauth.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AbstractAuthListener;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.ErrorMessages;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's key (setAuthSDKInfo, its "scene code") and the carriers' configurations the
 * configuration server gave for it, by vendor key. A key the server refuses is dropped, so
 * hasSceneCode then says no.
 */
public class VendorSdkInfoManager {
    private final AuthConfig authConfig;
    private final SystemManager systemManager;
    /**
     * Volatile, so the worker thread in loadVendorConfig reads the key most recently set.
     */
    private volatile String sceneCode;
    private final Map<String, VendorConfig> vendorConfigs = new ConcurrentHashMap<String, VendorConfig>();
    /**
     * Open while a load started without configurations runs: hasSceneCode waits for the server's
     * answer to the key (at most ANSWER_WAIT_MS).
     */
    private volatile CountDownLatch answer = new CountDownLatch(0);
    private static final long ANSWER_WAIT_MS = 10000;

    public VendorSdkInfoManager(AuthConfig authConfig, SystemManager systemManager) {
        this.authConfig = authConfig;
        this.systemManager = systemManager;
    }

    /**
     * Stores the key; a key other than the one stored drops the configurations loaded for that one.
     */
    public synchronized void setLocalVendorSdkInfo(String secretInfo) {
        // The key is trimmed, so " k " and "k" count as the same key and keep the loaded
        // configurations.
        String key = secretInfo == null ? null : secretInfo.trim();
        // TextUtils.equals treats two nulls as equal, so setting null over null keeps the map.
        if (!TextUtils.equals(key, sceneCode)) {
            vendorConfigs.clear();
        }
        sceneCode = key;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    /**
     * Whether a key is set and not refused; while the server has not yet answered for the key,
     * this waits for its answer.
     */
    public boolean hasSceneCode() {
        try {
            // Returns at once when no load is pending, because the latch starts at count 0. On
            // timeout or interrupt it answers from the key as it stands.
            answer.await(ANSWER_WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // An empty key counts as no key.
        return !TextUtils.isEmpty(sceneCode);
    }

    public boolean isVendorConfigLoaded() {
        return !vendorConfigs.isEmpty();
    }

    public String getCurrentVendorKey() {
        return systemManager.getVendorKey();
    }

    /**
     * The configurations held, by vendor key (the map itself).
     */
    public Map<String, VendorConfig> getVendorConfigs() {
        // This is the live concurrent map. Changes made through it change what the manager holds.
        return vendorConfigs;
    }

    public VendorConfig getVendorConfig(String vendorKey) {
        // Guards against null because ConcurrentHashMap.get(null) throws.
        return vendorKey == null ? null : vendorConfigs.get(vendorKey);
    }

    /**
     * The current carrier's configuration as JSON, "" when none is loaded. Both APIs (login for
     * the LoginCodeProcessor, verify otherwise) use the one configuration the server gives a
     * carrier; the flag is recorded in the log.
     */
    public String getVendorConfig(boolean login) {
        VendorConfig config = getVendorConfig(getCurrentVendorKey());
        authConfig.getLogger().info("getVendorConfig login = ", String.valueOf(login), "; loaded = ",
                String.valueOf(config != null));
        return config == null ? "" : JSON.toJSONString(config);
    }

    /**
     * Loads the configurations on a worker thread. The listener hears onSuccess for the first
     * configurations of the key and onUpdate when later ones replace them, with the current
     * carrier's (null when the server has none for it).
     */
    public void loadVendorConfig(final String tag, final AbstractAuthListener listener,
            final VendorConfigLoader loader) {
        // A latch is opened only when nothing is loaded yet, so a reload never makes hasSceneCode
        // wait. done keeps this load's own latch for the finally block.
        final CountDownLatch done = vendorConfigs.isEmpty() ? (answer = new CountDownLatch(1)) : null;
        ErrorMessages.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String key = sceneCode;
                    authConfig.getLogger().info("loadVendorConfig ", tag);
                    List<VendorConfig> configs = loader.load();
                    if (configs == null || !TextUtils.equals(key, sceneCode)) {
                        return;
                    }
                    if (configs.isEmpty()) {
                        authConfig.getLogger().error("loadVendorConfig: the server refused the key");
                        // Locks the same monitor as setLocalVendorSdkInfo, so a key set during the
                        // refusal is not wiped.
                        synchronized (VendorSdkInfoManager.this) {
                            if (TextUtils.equals(key, sceneCode)) {
                                sceneCode = null;
                            }
                        }
                        return;
                    }
                    // Checked before the puts, so it still reports whether this was the first
                    // load.
                    boolean first = vendorConfigs.isEmpty();
                    // Entries are merged, not replaced. A carrier missing from a newer reply keeps
                    // its earlier configuration.
                    for (VendorConfig config : configs) {
                        vendorConfigs.put(config.getVendorKey(), config);
                    }
                    if (listener != null) {
                        VendorConfig current = getVendorConfig(getCurrentVendorKey());
                        if (first) {
                            listener.onSuccess(current);
                        } else {
                            listener.onUpdate(current);
                        }
                    }
                } catch (Throwable t) {
                    // Catches everything, listener exceptions included, so the finally block
                    // always releases waiters.
                    ErrorReporter.report(t);
                } finally {
                    if (done != null) {
                        done.countDown();
                    }
                }
            }
        });
    }
}
