package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

/**
 * The two switches of the SDK's logging: whether its log lines are printed (setLoggerEnable, off
 * until an app turns it on) and whether its logs and monitor records are uploaded (setUploadEnable,
 * on until an app turns it off). info and error print one line when printing is on.
 */
public class LogUtils {
    private static final String TAG = "PhoneNumberAuth";
    /**
     * Volatile, so a switch set on one thread takes effect on the SDK's worker threads.
     */
    private static volatile boolean loggerEnable = false;
    /**
     * Uploads start on; records are sent unless an app turns this off.
     */
    private static volatile boolean uploadEnable = true;

    public static void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    public static void setUploadEnable(boolean enable) {
        uploadEnable = enable;
    }

    public static boolean isUploadEnable() {
        return uploadEnable;
    }

    public static void info(String msg) {
        if (loggerEnable) {
            // String.valueOf prints a null message as "null" instead of throwing.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        if (loggerEnable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
