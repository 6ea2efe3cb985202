/*
 * Stand-in for the three carriers' gateways (China Mobile CMCC, Unicom CUCC, Telecom CTCC): the
 * part of a carrier's network that tells, over mobile data, the number of the SIM that asks. The
 * carrier SDK stand-ins (com.cmic.sso.sdk, cn.com.chinatelecom.gateway.lib, com.mobile.auth.cucc)
 * ask it. It answers from this device's SIM as Android reports it: the SIM must be ready and of
 * the asking carrier (its operator code), mobile data on and the line number readable. The masked
 * number is that number with its middle four digits hidden (138****1234); a token is URL-safe
 * Base64 of {"phone", "carrier", "nonce", "time"}, which the game server stand-in reads back.
 */
package stub.gateway;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class CarrierGateway {
    private static final List<String> CMCC = Arrays.asList("46000", "46002", "46004", "46007", "46008", "46013");
    private static final List<String> CUCC = Arrays.asList("46001", "46006", "46009", "46010");
    private static final List<String> CTCC = Arrays.asList("46003", "46005", "46011", "46012");

    private CarrierGateway() {
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** CMCC, CUCC or CTCC for the ready SIM's operator, else "". */
    public static String carrierOf(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        String op = tm.getSimOperator();
        if (TextUtils.isEmpty(op)) {
            op = tm.getNetworkOperator();
        }
        return CMCC.contains(op) ? "CMCC" : CUCC.contains(op) ? "CUCC" : CTCC.contains(op) ? "CTCC" : "";
    }

    /** Why the carrier's gateway cannot answer this device, or null when it can. */
    public static String refusal(Context context, String carrier) {
        TelephonyManager tm = telephony(context);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "no SIM card";
        }
        if (!carrier.equals(carrierOf(context))) {
            return "SIM of another carrier";
        }
        if (!mobileDataOn(context, tm)) {
            return "mobile data is off";
        }
        return number(context) == null ? "phone number not readable" : null;
    }

    private static boolean mobileDataOn(Context context, TelephonyManager tm) {
        try {
            return tm.isDataEnabled();
        } catch (SecurityException e) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (Network network : cm == null ? new Network[0] : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The SIM's line number as 11 digits (a leading +86 dropped), or null. */
    public static String number(Context context) {
        TelephonyManager tm = telephony(context);
        String line;
        try {
            line = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        String digits = line == null ? "" : line.replaceAll("\\D", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits.length() == 11 ? digits : null;
    }

    public static String mask(String number) {
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    public static String token(String number, String carrier) {
        try {
            String json = new JSONObject().put("phone", number).put("carrier", carrier)
                    .put("nonce", UUID.randomUUID().toString()).put("time", System.currentTimeMillis()).toString();
            return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
