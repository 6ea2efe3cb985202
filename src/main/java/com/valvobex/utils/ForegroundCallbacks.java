/*
 * Tracks whether the app's activities are in the foreground and adds up foreground time in whole
 * seconds. A resume marks foreground at once, but a pause marks background only after a
 * CHECK_DELAY wait, so switching from one activity to the next (pause, then resume within 500 ms)
 * cancels the pending check and counts as one unbroken span. time holds the seconds of finished
 * spans, and curTime holds the second the current span began.
 */
package com.valvobex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

@Deprecated
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = ForegroundCallbacks.class.getSimpleName();
    public static final long CHECK_DELAY = 500;
    private static ForegroundCallbacks instance;
    /**
     * Application context, cast to Application for registering and unregistering the callbacks.
     */
    private static Context mContext;
    private boolean foreground = false;
    private boolean paused = true;

    private Handler handler = new Handler();

    private Runnable check;
    private long time = 0;
    private long curTime = 0;

    /**
     * 获取单例
     *
     * @return
     */
    public static synchronized ForegroundCallbacks getInstance(Context context) {
        if (instance == null) {
            instance = new ForegroundCallbacks(context);
        }
        return instance;
    }

    public ForegroundCallbacks(Context context) {
        // Uses the application context so the instance does not hold on to an activity.
        mContext = context.getApplicationContext();
        Application app = (Application) mContext;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Called when an activity is detected to have come to the foreground.
     *
     * @param activity
     */
    @Override
    public void onActivityResumed(Activity activity) {
        SDKLogger.d(TAG, activity.getLocalClassName() + " onResumed");
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancels a pending background check so a quick pause and resume does not end the span.
        if (check != null) handler.removeCallbacks(check);
        if (wasBackground) {
            SDKLogger.d(TAG, "Game went foreground");
            // Seconds since the epoch; dividing by 1000 drops the milliseconds.
            curTime = System.currentTimeMillis() / 1000;
        } else {
            SDKLogger.d(TAG, "Game still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SDKLogger.d(TAG, activity.getLocalClassName() + " onPaused");
        paused = true;
        if (check != null) handler.removeCallbacks(check);
        // Replaces any earlier check, so only the latest pause can end the span.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    SDKLogger.d(TAG, "Game went background");
                    foreground = false;
                    // Example: curTime 100 and the check fires at 160, so time grows by 60.
                    time = time + ((System.currentTimeMillis() / 1000) - curTime);
                } else {
                    SDKLogger.d(TAG, "Game still foreground");
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void resetTime() {
        time = 0;
        // Restarts counting from now with no seconds carried over.
        curTime = System.currentTimeMillis() / 1000;
    }

    public long getTime() {
        long now = System.currentTimeMillis() / 1000;
        // Adds the seconds since curTime and moves curTime to now whatever the foreground state;
        // with curTime 100, now 130 and time 20, it returns 50.
        time = time + (now - curTime);
        curTime = now;
        return time;
    }

    public void destroy() {
        Application app = (Application) mContext;
        // Clearing the instance makes the next getInstance create and register a new one.
        app.unregisterActivityLifecycleCallbacks(instance);
        instance = null;
    }
}
