package com.mobile.auth.logging;

import android.content.Context;

import com.mobile.auth.log.AuthLogger;

/**
 * The process-wide AuthLogger: PhoneNumberAuthHelper's logger (through AuthConfig) and
 * CrashManager's crash records are the same queue. getInstance with a null context returns the
 * one already made, or null when none is.
 */
public class LogManager extends AuthLogger {
    private static volatile LogManager instance;

    private LogManager(Context context) {
        super(context);
    }

    public static LogManager getInstance(Context context) {
        // Double-checked locking on the volatile field; a null context never creates the instance,
        // so callers before setup get null.
        if (instance == null && context != null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity alive.
                    instance = new LogManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void record(String event, int urgency) {
        addReport(event, urgency);
    }

    public void logError(String... parts) {
        error(parts);
    }
}
