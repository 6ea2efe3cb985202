/*
 * Three independent lookups that each ask Android once and keep no state; nothing is cached, so
 * every call reflects the device at that moment.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The SIM's operator code (MCC+MNC), the active network's kind (wifi, cellular, other, none) and
 * this device's first non-loopback IPv4 address; null where Android does not tell.
 */
public class NetworkUtils {
    public static String getOperatorCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimOperator();
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A missing ConnectivityManager and a null capabilities result both end in "none".
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return "none";
            }
            // Wifi is tested first, so a network reporting both wifi and cellular transports
            // counts as "wifi".
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                    : caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : "other";
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getInnerIP() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The first non-loopback IPv4 address, in interface enumeration order, wins.
                    // IPv6 addresses are skipped, so a device with only loopback and IPv6
                    // addresses gets null.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }
}
