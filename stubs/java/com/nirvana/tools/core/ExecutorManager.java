/*
 * Stand-in for com.nirvana.tools.core.ExecutorManager (com.nirvana.tools, which cannot be had
 * here); only the call the auth SDK makes: postMain runs a task on the main thread.
 */
package com.nirvana.tools.core;

import android.os.Handler;
import android.os.Looper;

public class ExecutorManager {
    private static final ExecutorManager INSTANCE = new ExecutorManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    public void postMain(Runnable task) {
        mainHandler.post(task);
    }
}
