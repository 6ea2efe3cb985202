/*
 * Stand-in for com.nirvana.tools.crash.CrashSdk, the crash SDK (com.nirvana.tools) that cannot be
 * had here; only the calls CrashManager makes. init chains an uncaught-exception handler: a crash
 * whose stack runs through a registered SDK's packages is told to that SDK's callback
 * (onCrashOccurred), then the previous handler runs. There is no crash server: uploadException
 * takes nothing (false), so CrashManager keeps the crash in its own log, and there is no native
 * crash component (UC), so isUcUsable is false.
 */
package com.nirvana.tools.crash;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CrashSdk {
    private static final CrashSdk INSTANCE = new CrashSdk();

    private final Map<String, SdkInfo> sdks = new ConcurrentHashMap<String, SdkInfo>();
    private final Map<String, OnCrashCallback> callbacks = new ConcurrentHashMap<String, OnCrashCallback>();
    private final Map<String, String> customInfo = new ConcurrentHashMap<String, String>();
    private volatile boolean ucEnabled;
    private volatile boolean installed;

    public static CrashSdk getInstance() {
        return INSTANCE;
    }

    public void enableUC(boolean enable) {
        ucEnabled = enable;
    }

    public synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                try {
                    dispatch(thread, error);
                } catch (Throwable ignored) {
                    // the crash itself must still reach the previous handler
                }
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    private void dispatch(Thread thread, Throwable error) {
        String trace = Log.getStackTraceString(error);
        for (SdkInfo sdk : sdks.values()) {
            OnCrashCallback callback = callbacks.get(sdk.sdkName);
            if (callback == null) {
                continue;
            }
            for (String pkg : sdk.packageNames) {
                if (trace.contains(pkg + ".")) {
                    callback.onCrashOccurred(thread.getName(), sdk.sdkName, trace,
                            UUID.randomUUID().toString(), true, "java");
                    break;
                }
            }
        }
    }

    public void registerSdk(SdkInfo info) {
        sdks.put(info.sdkName, info);
    }

    public void setCustomInfo(Map<String, String> info) {
        customInfo.putAll(info);
    }

    public void setCrashCallback(String sdkName, OnCrashCallback callback) {
        callbacks.put(sdkName, callback);
    }

    public boolean isUcUsable() {
        return false;
    }

    public boolean uploadException(SdkInfo info, Thread thread, Throwable throwable, Map<String, String> extra) {
        return false;
    }
}
