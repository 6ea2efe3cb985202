/*
 * Static helpers the SDK calls with a Context. They read asset files and manifest meta-data, and
 * use one private SharedPreferences file, named by SP_NAME, for every getSP and saveSP. They also
 * give device identifiers and build details, run a blocking HTTP request, check times against the
 * device clock, build rounded button backgrounds, and launch other apps, showing a toast when that
 * fails. None of the helpers keep state between calls; each lookup goes back to the platform. The
 * identifier lookups turn failures and nulls into an empty string rather than throwing.
 */
package com.valvobex.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;
import android.view.WindowManager;

import com.valvobex.center.widget.SSToast;
import com.valvobex.psdk.plugin.PluginFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * SDK 通用工具：配置读取、本地存储、设备信息、网络请求、时间与界面辅助
 */
public class SDKUtils {
    private static final String TAG = SDKUtils.class.getSimpleName();
    private static final String SP_NAME = "ssp_sdk_config";

    // ---------- 配置 ----------

    /**
     * 读取 assets 下的开发者配置 ssp_dev_info.properties，文件不存在时返回空表
     */
    public static ArrayMap<String, String> getDevInfo(Context context) {
        // On any IOException, including a missing file, an empty map is returned, because entries
        // are copied only after load has finished.
        ArrayMap<String, String> map = new ArrayMap<>();
        try (InputStream in = context.getAssets().open(PluginFactory.DEV_INFO_PATH)) {
            Properties p = new Properties();
            // Reading through a UTF-8 reader keeps non-Latin values intact; Properties.load on the
            // raw stream would assume ISO-8859-1. Each value is trimmed.
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String key : p.stringPropertyNames()) {
                map.put(key, p.getProperty(key).trim());
            }
        } catch (IOException e) {
            SDKLogger.d(TAG, "getDevInfo: " + e.getLocalizedMessage());
        }
        return map;
    }

    /**
     * 读取 assets 文件全文，文件不存在时返回 null；keepLines 为 true 时保留换行
     */
    public static String getAssetsFile(Context context, String path, boolean keepLines) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                // readLine strips line endings. With keepLines false the lines are joined with
                // nothing between them, so "a\nb" reads as "ab". With true, every line, the last
                // included, ends with "\n".
                sb.append(line).append(keepLines ? "\n" : "");
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Application 的 meta-data，没有时返回空 Bundle
     */
    public static Bundle getMetaData(Context context) {
        try {
            // metaData is null when the manifest declares none, so an empty Bundle is returned in
            // its place.
            Bundle b = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return b == null ? new Bundle() : b;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /**
     * 任意类型的 meta-data 值转为字符串，没有该键时返回 ""
     */
    public static String getMetaData(Context context, String key) {
        Object v = getMetaData(context).get(key);
        // A missing key and a key holding null both give "". Other values become their
        // String.valueOf text; an integer 100 gives "100".
        return v == null ? "" : String.valueOf(v);
    }

    // ---------- 本地存储 ----------

    private static SharedPreferences sp(Context context) {
        // Every getter and saver below goes through this one file, so all keys share a single
        // namespace.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSP(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static boolean getSP(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    // commit 同步写入，崩溃现场在进程结束前也能保存
    public static void saveSP(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    public static void saveSP(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    /**
     * All entries go into one editor and are written by a single commit. A null value in the map
     * removes that key, as putString with null does.
     */
    public static void saveSP(Context context, Map<String, String> values) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (Map.Entry<String, String> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.commit();
    }

    // ---------- 设备信息 ----------

    public static String getIMEI(Context context) {
        // Passes force as false, so this gives "" on Android 10 and later.
        return getIMEI(context, false);
    }

    /**
     * Android 10 起应用读不到 IMEI，此时只在 force 为 true 时尝试；读不到返回 ""
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context, boolean force) {
        // The permission check runs whatever force is; without READ_PHONE_STATE nothing is read.
        if ((!force && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Even when forced, any exception from getDeviceId, such as a SecurityException, is turned
        // into "" by the catch.
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 由设备硬件信息与 ANDROID_ID 生成的伪唯一 ID，同一设备上保持不变
     */
    public static String getPsuedoID(Context context) {
        // The fixed prefix and the joined build fields are hashed into the UUID's high half, and
        // the ANDROID_ID hash into its low half. String.hashCode is 32 bits, so each half is a
        // sign-extended int. The ID stays the same as long as those fields and ANDROID_ID do.
        String dev = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(dev.hashCode(), getAndroidID(context).hashCode()).toString();
    }

    public static String getAndroidID(Context context) {
        // null becomes "", so callers such as getPsuedoID can hash the result without a null
        // check.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressWarnings("deprecation")
    public static String getMacAddress(Context context) {
        try {
            // The application context is used so the WifiManager holds no Activity. The catch also
            // covers a missing service or missing connection info.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---------- 网络 ----------

    /**
     * 发起 HTTP 请求；HTTP 200 时返回响应体，否则返回 null
     */
    public static String httpConnect(String url, String method, String contentType, String body) throws IOException {
        // This call blocks. On Android it must run off the main thread, where network I/O throws
        // NetworkOnMainThreadException.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            // Connecting and reading may each take up to 10 seconds, so a call can block for about
            // 20 seconds plus the time to write the body.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setUseCaches(false);
            if (contentType != null && !contentType.isEmpty()) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            // A body is sent only for methods other than GET. setDoOutput has to come before
            // getOutputStream, and closing the stream finishes the body before getResponseCode
            // sends the request.
            if (body != null && !"GET".equals(method)) {
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200, including 201 or 204, gives null rather than an
            // exception, and the error body is never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SDKLogger.d(TAG, url + " http code: " + conn.getResponseCode());
                return null;
            }
            return readAll(conn.getInputStream());
        } finally {
            // Runs whether the call returns a body, returns null or throws.
            conn.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // Closes the stream it is given once reading ends, so callers must not use it afterwards.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            // Decoding waits until all bytes are collected, so a multibyte UTF-8 character split
            // across two 4096-byte reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // ---------- 界面 ----------

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.75 is 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕实际像素尺寸
     */
    @SuppressWarnings("deprecation")
    public static Point getScreenSize(Context context) {
        // getRealSize fills the point with the full display size, including the area taken by
        // system bars, which getSize leaves out.
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static Drawable cornerDrawable(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /**
     * 按下时显示 pressedColor，其余时候显示 normalColor 的圆角背景
     */
    public static Drawable btnSelector(int normalColor, int pressedColor, float radius) {
        StateListDrawable d = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, and an empty state set matches
        // every state. So the pressed entry has to be added before the default one.
        d.addState(new int[]{android.R.attr.state_pressed}, cornerDrawable(pressedColor, radius));
        d.addState(new int[]{}, cornerDrawable(normalColor, radius));
        return d;
    }

    // ---------- 时间 ----------

    /**
     * 上次登录时间（秒）格式化为 yyyy-MM-dd HH:mm
     */
    public static String getLastTime(long seconds) {
        // Seconds become milliseconds for Date. The text uses the device's default locale and time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    private static Calendar now() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return c;
    }

    /**
     * 上次登录时间（毫秒）早于今天零点，即本次是今天第一次登录
     */
    public static boolean isFirstLoginedInToday(long millis) {
        // Midnight is worked out in the device's default time zone. A last login at 23:59 on the
        // previous day returns true; one at 00:01 today returns false.
        Calendar today = now();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return millis < today.getTimeInMillis();
    }

    /**
     * 22:00 至次日 8:00 为未成年人禁止游戏时段
     */
    public static boolean isNightTime() {
        // HOUR_OF_DAY runs 0 to 23, so 22:00 to 23:59 and 00:00 to 07:59 count as night; 8:00 does
        // not.
        int hour = now().get(Calendar.HOUR_OF_DAY);
        return hour >= 22 || hour < 8;
    }

    // ---------- 外部应用 ----------

    public static void qqChat(Context context, String qq) {
        // Both this call and callUS pass no error string, so a failed start is only logged.
        startOrTell(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)), null);
    }

    public static void callUS(Context context, String tel) {
        startOrTell(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)), null);
    }

    /**
     * 打开微信，未安装时提示
     */
    public static void startWXClient(Context context) {
        // getLaunchIntentForPackage gives null when the package is not installed, and startOrTell
        // then shows the toast.
        startOrTell(context, context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm"), "ssc_start_wx_error");
    }

    /**
     * A null intent and a failing startActivity both fall through to the toast step.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application,
     * start the activity.
     */
    private static void startOrTell(Context context, Intent intent, String errStringName) {
        try {
            if (intent != null) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        } catch (Exception e) {
            SDKLogger.d(TAG, "start activity failed: " + e.getLocalizedMessage());
        }
        if (errStringName != null) {
            // errStringName is passed to ResourceHelper as a resource name, and the string it
            // returns becomes the toast text.
            SSToast.showToast(context, ResourceHelper.getStringById(context, errStringName), false, true);
        }
    }
}
