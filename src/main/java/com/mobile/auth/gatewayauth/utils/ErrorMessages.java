package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The SDK's background work and the text of its errors: submit queues a task on the SDK's own
 * worker threads (so callers and listeners never run on the caller's thread), toMessage turns a
 * caught exception into the message a result carries.
 */
public class ErrorMessages {
    /**
     * Threads are made as needed and reused when idle, with no upper bound on their number.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "pns-worker");
        // Daemon threads, so pending SDK work does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public static Future<?> submit(Runnable task) {
        return WORKERS.submit(task);
    }

    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static String toMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        // An exception without a message gives just its class name, e.g.
        // java.lang.NullPointerException.
        return e.getMessage() == null ? e.getClass().getName() : e.getClass().getName() + ": " + e.getMessage();
    }
}
