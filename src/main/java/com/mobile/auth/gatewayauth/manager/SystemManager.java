package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.log.AuthLogger;

import java.util.Arrays;
import java.util.List;

/**
 * What the device says about its SIM and network, as Android reports it: the SIM's operator picks
 * the carrier (China Mobile CMCC, Unicom CUCC, Telecom CTCC) and with it the vendor key and the
 * monitor actions; checkEnvSafety tells whether one-key auth can run here at all.
 */
public class SystemManager {
    /**
     * MCC+MNC codes as getSimOperator gives them; a code in none of the three lists means no
     * supported carrier.
     */
    private static final List<String> CMCC = Arrays.asList("46000", "46002", "46004", "46007", "46008", "46013");
    private static final List<String> CUCC = Arrays.asList("46001", "46006", "46009", "46010");
    private static final List<String> CTCC = Arrays.asList("46003", "46005", "46011", "46012");

    private final Context context;
    private final AuthLogger logger;

    public SystemManager(Context context, AuthLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    public Context getContext() {
        return context;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * CMCC, CUCC or CTCC for the SIM's operator; "" for no SIM or another operator.
     */
    public String getCurrentCarrierName() {
        TelephonyManager tm = telephony();
        // A SIM that is not ready gives null, which no list contains, so the result is "".
        String operator = tm == null || !hasSimCard() ? null : tm.getSimOperator();
        if (CMCC.contains(operator)) {
            return "CMCC";
        } else if (CUCC.contains(operator)) {
            return "CUCC";
        } else if (CTCC.contains(operator)) {
            return "CTCC";
        }
        return "";
    }

    /**
     * The carrier's vendor key (cm_zyhl, cu_xw, ct_sjl), or null when no supported carrier's SIM
     * is in.
     */
    public String getVendorKey() {
        switch (getCurrentCarrierName()) {
            case "CMCC":
                return "cm_zyhl";
            case "CUCC":
                return "cu_xw";
            case "CTCC":
                return "ct_sjl";
            default:
                return null;
        }
    }

    public CacheKey getVendorCacheKey() {
        return CacheKeyFactory.create(getVendorKey());
    }

    /**
     * The identity of the SIM that is in: its operator and operator name, with its line number
     * when withNumber is set and Android lets it be read. A token cached under it is not used
     * with another SIM.
     */
    public CacheKey getSimCacheKey(boolean withNumber) {
        TelephonyManager tm = telephony();
        if (tm == null || !hasSimCard()) {
            return CacheKeyFactory.create("");
        }
        // E.g. operator 46001 with name X gives "46001|X"; with the number, "|" and the number
        // follow.
        String key = tm.getSimOperator() + "|" + tm.getSimOperatorName();
        if (withNumber) {
            try {
                key += "|" + tm.getLine1Number();
            } catch (SecurityException e) {
                logger.error("getSimCacheKey: no permission to read the line number");
            }
        }
        return CacheKeyFactory.create(key);
    }

    public boolean hasSimCard() {
        TelephonyManager tm = telephony();
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Whether mobile data is on: TelephonyManager's switch where the app may read it, else whether
     * a cellular network is up.
     */
    public boolean isMobileNetworkOpen() {
        TelephonyManager tm = telephony();
        // isDataEnabled exists from API 26; below that, or when it throws, the network scan
        // decides.
        if (tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return tm.isDataEnabled();
            } catch (SecurityException e) {
                logger.info("isMobileNetworkOpen: data switch not readable, checking networks");
            }
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Any cellular network counts, even when another network such as Wi-Fi is the default.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * null when one-key auth can run here; otherwise the failure, in the processor's codes: no
     * SIM, a SIM of a carrier without one-key auth, or mobile data off.
     */
    public TokenRet checkEnvSafety(ResultCodeProcessor processor) {
        String msg = null;
        // The first failing check names the message; all three map to code -10006 before
        // conversion.
        if (!hasSimCard()) {
            msg = "no SIM card";
        } else if (getVendorKey() == null) {
            msg = "carrier not supported";
        } else if (!isMobileNetworkOpen()) {
            msg = "mobile data is off";
        }
        if (msg == null) {
            return null;
        }
        logger.error("checkEnvSafety: ", msg);
        // getVendorKey is null for the first two messages, so the processor gets no vendor then.
        return processor.convertErrorInfo("-10006", msg, getVendorKey());
    }

    private String actionPrefix() {
        String carrier = getCurrentCarrierName();
        // No supported carrier gives the "sdk" prefix, e.g. sdk.getoken; a CUCC SIM gives
        // cucc.getoken.
        return TextUtils.isEmpty(carrier) ? "sdk" : carrier.toLowerCase();
    }

    /**
     * The monitor action of getting the number for the login page, e.g. cmcc.get.logincode.
     */
    public String getLoginAction() {
        return actionPrefix() + ".get.logincode";
    }

    public String getLoginTokenAction() {
        return actionPrefix() + ".get.logintoken";
    }

    public String getVerifyAction() {
        return actionPrefix() + ".getoken";
    }
}
