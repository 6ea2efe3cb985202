/*
 * Gathers device, SIM, app and network details into a TerminalInfo and serializes it to JSON with
 * fastjson, and also reports screen size. Each getter catches any Throwable, reports it through
 * ErrorReporter and returns a fallback (null, -1 or false) instead of throwing, so the JSON
 * builders can call them in sequence without one failure aborting the whole object.
 * getTerminalInfoJson adds per-device identifiers (IMEI, IMSI, ICCID, inner IP) plus access code
 * and csrf. getUniqueTerminalInfoJson leaves those out and carries AuthConfig.uniqueId instead.
 * The IMEI and IMSI lookups both consult isTargetQAndAbove first and return an empty string when
 * it holds.
 */
package com.mobile.auth.gatewayauth.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.utils.o;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.model.TerminalInfo;

public class TerminalInfoUtils {

    /**
     * Joins brand and model with a colon, giving "BRAND:MODEL". It returns null only if building
     * that string throws.
     */
    public static String getBrandAndModel(){
        try {
            return Build.BRAND + ":" + Build.MODEL;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * Returns "" when isTargetQAndAbove holds. Otherwise it uses TelephonyManager.getDeviceId only
     * if READ_PHONE_STATE is granted, and falls back to the android_id secure setting when that
     * yields null or empty. An exception in the inner block is only logged, and whatever deviceId
     * holds at that moment is returned, so the result can be "". Null comes only from the outer
     * catch.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            String deviceId = "";
            try {
                if (isTargetQAndAbove(context)) {
                    return deviceId;
                }
                if (PermissionUtils.checkPermission(context,
                        "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                }
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Settings.Secure.getString(
                            context.getContentResolver(), "android_id");
                }
            } catch (Exception e) {
                LogUtils.error(ErrorMessages.getStackTraceString(e));
            }
            return deviceId;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * The -1 fallback is below every SDK level, so a failure here makes isTargetQAndAbove answer
     * false.
     */
    public static int getSdkInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return -1;
    }

    public static String getDeviceModel() {
        try {
            String tempModel = Build.MODEL;
            // Models longer than 20 characters keep only indexes 0 to 19, so a 25-character model
            // loses its last 5. A null Build.MODEL throws here and ends in the catch with a null
            // result.
            if (tempModel.length() > 20) tempModel = tempModel.substring(0, 20);
            return tempModel;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * Both conditions must hold. An app targeting Q running on an older device gets false, and so
     * does an app targeting below Q running on a Q device.
     */
    public static boolean isTargetQAndAbove(Context context){
        try {
            return (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q && getSdkInt() >= Build.VERSION_CODES.Q);
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * Return values differ by case. It gives "" when isTargetQAndAbove holds or when
     * getSubscriberId returns null, null when READ_PHONE_STATE is not granted or an inner
     * exception is logged, and the subscriber id otherwise.
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        try {
            String imsi = null;
            try {
                if(isTargetQAndAbove(context)){
                    return "";
                }
                TelephonyManager tm = (TelephonyManager) context
                        .getApplicationContext().getSystemService(
                                Context.TELEPHONY_SERVICE);
                if (PermissionUtils.checkPermission(context.getApplicationContext(),
                        "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)
                    return null;
                imsi = tm.getSubscriberId();
                if (imsi == null) {
                    return "";
                }
            } catch (Exception e) {
                LogUtils.error(ErrorMessages.getStackTraceString(e));
            }
            return imsi;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * The value returned by getNetworkType is discarded, and the result comes from
     * o.a(context).e() after it. Any Exception from either call is logged and yields null.
     */
    public static String getIccid(Context context) {
        try {
            try {
                AuthnHelper.getInstance(context).getNetworkType(context);
                return o.a(context).e();
            } catch (Exception e) {
                LogUtils.error(ErrorMessages.getStackTraceString(e));
            }
            return null;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * Each field is filled from the getters and arguments in turn. A getter that failed leaves its
     * field null, and fastjson's default toJSONString omits null fields from the output. Null is
     * returned only if building or serializing throws.
     */
    public static String getTerminalInfoJson(Context context, String sceneCode, String accessCode, String vendorKey, String csrf) {
        try {
            TerminalInfo terminalInfo = new TerminalInfo();
            terminalInfo.setAccessCode(accessCode);
            terminalInfo.setOsVersion(getOsVersion());
            terminalInfo.setDeviceName(getDeviceModel());
            terminalInfo.setImei(getImei(context));
            terminalInfo.setImsi(getImsi(context));
            terminalInfo.setIccid(getIccid(context));
            terminalInfo.setDeviceBrand(getBrandAndModel());
            terminalInfo.setPackageName(AppUtils.getPackageName(context));
            terminalInfo.setAppVersion(AppUtils.getAppVersion(context));
            terminalInfo.setSign(AppUtils.getSign(context));
            terminalInfo.setVendorKey(vendorKey);
            terminalInfo.setSdkVersion("2.10.0");
            terminalInfo.setOperatorCode(NetworkUtils.getOperatorCode(context));
            terminalInfo.setNetworkType(NetworkUtils.getNetworkType(context));
            terminalInfo.setInnerIP(NetworkUtils.getInnerIP());
            terminalInfo.setCsrf(csrf);
            terminalInfo.setSceneCode(sceneCode);
            return JSON.toJSONString(terminalInfo);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * Leaves access code, IMEI, IMSI, ICCID, inner IP and csrf unset. AuthConfig.uniqueId is read
     * at call time, so it must already be set for the id to appear in the JSON.
     */
    public static String getUniqueTerminalInfoJson(Context context, String sceneCode, String vendorKey){
        try {
            TerminalInfo terminalInfo = new TerminalInfo();
            terminalInfo.setOsVersion(getOsVersion());
            terminalInfo.setDeviceName(getDeviceModel());
            terminalInfo.setDeviceBrand(getBrandAndModel());
            terminalInfo.setPackageName(AppUtils.getPackageName(context));
            terminalInfo.setAppVersion(AppUtils.getAppVersion(context));
            terminalInfo.setSign(AppUtils.getSign(context));
            terminalInfo.setVendorKey(vendorKey);
            terminalInfo.setSdkVersion("2.10.0");
            terminalInfo.setOperatorCode(NetworkUtils.getOperatorCode(context));
            terminalInfo.setNetworkType(NetworkUtils.getNetworkType(context));
            terminalInfo.setSceneCode(sceneCode);
            terminalInfo.setUniqueId(AuthConfig.uniqueId);
            return JSON.toJSONString(terminalInfo);
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        try {
            WindowManager windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            // When no WindowManager is returned, the fresh DisplayMetrics stays unfilled and
            // widthPixels keeps its default of 0. The -1 result comes only from an exception.
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }
            return metrics.widthPixels;
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
        return -1;
    }

    /**
     * Same lookup as getScreenWidth but returns heightPixels. It yields 0 when no WindowManager is
     * available and -1 on exception.
     */
    public static int getScreenHeight(Context context) {
        try {
            WindowManager windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics =new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }
            return metrics.heightPixels;
        }catch (Throwable e){
            ErrorReporter.report(e);
        }
        return -1;
    }
}
