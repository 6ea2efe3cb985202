package com.umeng.umverify.utils;

import android.util.Log;

/**
 * The wrapper's log: debug lines only while LogConfig.enabled, errors always.
 */
public class MLog {
    /**
     * The same tag as DeviceUtils' warnings.
     */
    private static final String TAG = "UMVerify";

    public static void d(String msg) {
        if (LogConfig.enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
