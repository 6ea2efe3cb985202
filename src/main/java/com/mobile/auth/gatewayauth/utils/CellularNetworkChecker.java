package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.manager.SystemManager;
import com.mobile.auth.logging.LogManager;

/**
 * Checks whether the cellular data network one-key auth runs over is usable on this device (a SIM
 * that is ready, of a supported carrier, and mobile data on) and logs the outcome with the scene
 * and app it was asked for; the answer is also returned.
 */
public class CellularNetworkChecker {
    public static boolean check(PhoneNumberAuthHelper helper, Activity act, String sceneId, String appId) {
        // A null activity or application context ends the check as unusable before any system
        // call.
        Context context = act != null ? act.getApplicationContext() : null;
        if (context == null) {
            LogUtils.error("checkCellularNetworkStatus: no activity");
            return false;
        }
        SystemManager system = new SystemManager(context, LogManager.getInstance(context));
        boolean sim = system.hasSimCard();
        boolean data = system.isMobileNetworkOpen();
        // The helper's carrier name is preferred; without a helper, SystemManager answers.
        String carrier = helper != null ? helper.getCurrentCarrierName() : system.getCurrentCarrierName();
        // A null vendor key counts as an unsupported carrier, so the network is unusable even with
        // a SIM and data on.
        boolean usable = sim && data && system.getVendorKey() != null;
        String line = "checkCellularNetworkStatus sceneId = " + sceneId + "; appId = " + appId
                + "; carrier = " + carrier + "; hasSimCard = " + sim + "; mobileData = " + data
                + "; usable = " + usable;
        // Unusable results are logged as errors. Either line prints only while logging is on.
        if (usable) {
            LogUtils.info(line);
        } else {
            LogUtils.error(line);
        }
        return usable;
    }
}
