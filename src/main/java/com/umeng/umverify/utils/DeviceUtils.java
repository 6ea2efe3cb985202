package com.umeng.umverify.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.umverify.UMVerifyHelper;
import com.valvobex.utils.OAIDHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device and app fields for the wrapper's reports and verify payload. Every getter answers "" when
 * the device does not give the value. The common config is the app key the app declares as
 * meta-data UMENG_APPKEY in its manifest; it counts as initialized once that key has been read.
 */
public class DeviceUtils {
    /**
     * The same tag as MLog, so the wrapper's warnings and debug lines appear together.
     */
    private static final String TAG = "UMVerify";
    private static final String APPKEY_META = "UMENG_APPKEY";
    private static boolean logEnabled = false;
    /**
     * null means no key has been found yet. It is set only from a non-empty meta-data value, so a
     * missing key is looked up again on every call.
     */
    private static volatile String appKey;
    private static volatile String deviceType = "";
    private static volatile String oaid;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    private static void log(String what, Throwable t) {
        if (logEnabled) {
            Log.w(TAG, what + " failed", t);
        }
    }

    /**
     * Stays true until getAppKey has read a non-empty key. A missing or blank meta-data entry
     * never ends it.
     */
    public static boolean isNotInitialized() {
        return appKey == null;
    }

    public static String getAppKey(Context context) {
        if (appKey == null && context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the app declares no meta-data at all. get returns an
                // Object because a value written as digits in the manifest is read as a number,
                // and toString covers that case.
                Object key = info.metaData == null ? null : info.metaData.get(APPKEY_META);
                if (key != null && !TextUtils.isEmpty(key.toString())) {
                    appKey = key.toString();
                }
            } catch (Exception e) {
                log("appkey", e);
            }
        }
        // Answers "" instead of null while no key has been found.
        return appKey == null ? "" : appKey;
    }

    /**
     * The id of this install: made once and kept in the app's preferences.
     */
    public static String getUmid(Context context) {
        // The id lives only in the app's private preferences, so it changes after the app data is
        // cleared or the app is reinstalled.
        SharedPreferences sp = context.getSharedPreferences("umverify", Context.MODE_PRIVATE);
        String umid = sp.getString("umid", "");
        if (TextUtils.isEmpty(umid)) {
            umid = UUID.randomUUID().toString().replace("-", "");
            // apply returns before the write reaches disk, but the in-memory preferences already
            // hold the id, so later calls in this process read the same value.
            sp.edit().putString("umid", umid).apply();
        }
        return umid;
    }

    /**
     * The first id the device gives: IMEI, Android ID, MAC, else the install id; getDeviceType
     * names which one it was.
     */
    public static String getDeviceId(Context context) {
        // The order sets the priority. Without READ_PHONE_STATE the IMEI is "", so the Android ID
        // is used next, and the install id is the last resort, which never comes back empty.
        String id = getImei(context);
        String type = "imei";
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId(context);
            type = "android_id";
        }
        if (TextUtils.isEmpty(id)) {
            id = getMac(context);
            type = "mac";
        }
        if (TextUtils.isEmpty(id)) {
            id = getUmid(context);
            type = "umid";
        }
        // A side effect: getDeviceType reports the source used by the latest call here, and ""
        // before the first call.
        deviceType = type;
        return id;
    }

    public static String getDeviceType() {
        return deviceType;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            // Without the permission the telephony call throws a SecurityException. Returning ""
            // early lets getDeviceId move on to the next id.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26. Older devices have only getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            log("imei", e);
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            // Only the interface named wlan0 is tried. If it is missing or its address cannot be
            // read, the result is "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // b & 0xff turns the signed byte into 0 to 255, so each byte is two lower-case hex
                // digits with colons between them. For example, bytes 0x0A and 0xFF give "0a:ff".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            log("mac", e);
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // Settings.Secure can return null, which is mapped to "" so callers can test it with
        // isEmpty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The operator id (MCC and MNC) of the SIM.
     */
    public static String getOid(Context context) {
        try {
            // A three-digit country code followed by a two- or three-digit network code, which
            // makes five or six digits.
            String oid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            return oid == null ? "" : oid;
        } catch (Exception e) {
            log("oid", e);
            return "";
        }
    }

    /**
     * The OAID once the device's OAID service has answered; the first call starts the lookup.
     */
    public static String getOaid(Context context) {
        if (oaid == null) {
            // Set to "" before the lookup starts, so later calls do not start a second one. Until
            // the callback answers, every call gets "".
            oaid = "";
            OAIDHelper.getOAID(context, new OAIDHelper.OAIDCatcher() {
                @Override
                public void catchOAID(String id) {
                    // The field is volatile, so a value written by the callback is seen by
                    // whichever thread calls next.
                    oaid = id == null ? "" : id;
                }
            });
        }
        return oaid;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback.
     */
    public static String getDeviceIp(Context context) {
        try {
            // getNetworkInterfaces can return null. Collections.list then throws, the catch
            // handles it, and the result is "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped. The first match, in the order the interfaces are
                    // enumerated, wins.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            log("ip", e);
        }
        return "";
    }

    /**
     * The version of this common code, which ships with the wrapper.
     */
    public static String getComVer() {
        return UMVerifyHelper.getUVerifyVersion();
    }

    /**
     * An id that needs no permission: the digest of the Android ID with the build fingerprint.
     */
    public static String getZid(Context context) {
        String androidId = getAndroidId(context);
        // An empty Android ID gives "" rather than a hash of the fingerprint alone. Because the
        // fingerprint is part of the input, the id changes after a system update.
        return TextUtils.isEmpty(androidId) ? "" : HashUtils.digest(androidId + Build.FINGERPRINT);
    }
}
