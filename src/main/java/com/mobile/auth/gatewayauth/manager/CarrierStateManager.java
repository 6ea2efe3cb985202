package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.ConfigRule;

/**
 * The state the configuration server sets for the carriers (its ConfigRule): whether login or
 * verify is under maintenance (is_demoted for both, is_login_demoted, is_auth_demoted) and whether
 * crash handling is off (is_crash_demoted). The last configuration is kept on the device, so at
 * start it is there as the pending configuration the helper's preload hands to AuthConfig; a
 * newly loaded one replaces it and is pending again.
 */
public class CarrierStateManager {
    private static final String PREFS = "pns_carrier_state";
    private static final String KEY_RULE = "config_rule";

    private final SharedPreferences prefs;
    private volatile ConfigRule rule;
    private volatile ConfigRule pending;

    public CarrierStateManager(Context context, VendorSdkInfoManager vendorSdkInfoManager, AuthConfig authConfig) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_RULE, null);
        // A saved rule is restored at construction, so maintenance states hold from the start,
        // before any new configuration loads.
        rule = saved == null ? null : JSON.parseObject(saved, ConfigRule.class);
        // The restored rule is pending as well, so the first preload still hands it to AuthConfig.
        pending = rule;
    }

    /**
     * A demotion flag is on when the server gives "true" or "1".
     */
    public static boolean isOn(String flag) {
        // Case is ignored only for "true": "TRUE" and "1" are on, "yes" or null is off.
        return "true".equalsIgnoreCase(flag) || "1".equals(flag);
    }

    public void setPendingConfig(ConfigRule newRule) {
        rule = newRule;
        pending = newRule;
        // Saved with apply, so the next start restores it as the pending configuration.
        prefs.edit().putString(KEY_RULE, JSON.toJSONString(newRule)).apply();
    }

    public boolean hasPendingConfig() {
        return pending != null;
    }

    /**
     * Hands the pending configuration over; it is no longer pending afterwards.
     */
    public synchronized ConfigRule getPendingConfig() {
        // Synchronized so two callers cannot both take the same rule; the second one gets null.
        ConfigRule out = pending;
        pending = null;
        return out;
    }

    public boolean isLoginUnderMaintenance() {
        // Copied to a local so both flags come from one rule even while setPendingConfig replaces
        // it.
        ConfigRule r = rule;
        return r != null && (isOn(r.getIs_demoted()) || isOn(r.getIs_login_demoted()));
    }

    public boolean isVerifyUnderMaintenance() {
        ConfigRule r = rule;
        return r != null && (isOn(r.getIs_demoted()) || isOn(r.getIs_auth_demoted()));
    }

    public boolean isCrashDisabled() {
        ConfigRule r = rule;
        return r != null && isOn(r.getIs_crash_demoted());
    }
}
