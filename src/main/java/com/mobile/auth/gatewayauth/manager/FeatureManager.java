package com.mobile.auth.gatewayauth.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feature switches by name (CrashManager asks for UC_CRASH and CRASH_SDK): a switch counts as set
 * when it has a value. Nothing in this build sets one, so get answers null and every default holds.
 */
public class FeatureManager {
    private static final FeatureManager INSTANCE = new FeatureManager();
    private final Map<String, String> features = new ConcurrentHashMap<String, String>();

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null name answers null, because ConcurrentHashMap rejects null keys; any unset name also
     * answers null.
     */
    public String get(String name) {
        return name == null ? null : features.get(name);
    }
}
