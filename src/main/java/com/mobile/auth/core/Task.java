package com.mobile.auth.core;

import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.strategy.CacheMode;
import com.mobile.auth.strategy.MergeMode;
import com.mobile.auth.strategy.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A piece of work keyed by getTaskKey. execute gives a finished previous result of the key at once
 * (USE_PREV); else it joins a running task of the key (mergeMode) or runs the listener's work on a
 * pool thread (THREAD). The result goes to every caller waiting on the key; whoever is still
 * waiting when the timeout passes gets the listener's cancelled result instead.
 */
public abstract class Task<T extends TaskResult> {
    /**
     * Work runs on this unbounded pool. All timeouts run one after another on the single TIMER
     * thread.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();
    /**
     * RUNNING and every list in it are changed only while holding RUNNING. PREVIOUS is read
     * without a lock, and this class only ever adds entries to it.
     */
    private static final Map<String, List<Task<?>>> RUNNING = new HashMap<String, List<Task<?>>>();
    private static final Map<String, TaskResult> PREVIOUS = new ConcurrentHashMap<String, TaskResult>();

    private final TaskCallback<T> callback;
    private final TaskListener<T> listener;
    private final MergeMode mergeMode;
    private final long timeout;
    private final Class<T> tClass;

    /**
     * THREAD and USE_PREV are the only thread and cache modes, so they need no keeping.
     */
    public Task(TaskCallback<T> callback, TaskListener<T> listener, ThreadMode threadMode, CacheMode cacheMode,
            MergeMode mergeMode, long timeout, Class<T> tClass) {
        this.callback = callback;
        this.listener = listener;
        this.mergeMode = mergeMode;
        this.timeout = timeout;
        this.tClass = tClass;
    }

    protected abstract String getTaskKey();

    public void execute() {
        final String key = getTaskKey();
        TaskResult previous = PREVIOUS.get(key);
        // isInstance is false for null, so a key with no kept result, or with one of another type,
        // goes on to run.
        if (tClass.isInstance(previous)) {
            deliver(previous);
            return;
        }
        final List<Task<?>> waiting;
        List<Task<?>> covered = new ArrayList<Task<?>>();
        synchronized (RUNNING) {
            List<Task<?>> running = RUNNING.get(key);
            if (running != null) {
                // Under COVER, callers already waiting are taken out and get onCancel. The list
                // object stays in RUNNING, so the running work still finishes into it.
                if (mergeMode == MergeMode.COVER) {
                    covered.addAll(running);
                    running.clear();
                }
                // A joining caller starts no work and no timer; it gets whatever the first
                // caller's run delivers.
                running.add(this);
                waiting = null;
            } else {
                waiting = new ArrayList<Task<?>>();
                waiting.add(this);
                RUNNING.put(key, waiting);
            }
        }
        // These are delivered outside the lock, so a callback may call execute again without
        // blocking on RUNNING.
        for (Task<?> task : covered) {
            task.deliver(null);
        }
        if (waiting == null) {
            return;
        }
        // The timer and the work race to finish, and the loser is ignored. A timeout passes null,
        // so everyone waiting gets onCancel and nothing is kept.
        TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                finish(key, waiting, null);
            }
        }, timeout, TimeUnit.MILLISECONDS);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                // A throwing onExecute ends like a timeout: with null, so each waiter gets
                // onCancel.
                T result = null;
                try {
                    result = listener.onExecute();
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
                finish(key, waiting, result);
            }
        });
    }

    private static void finish(String key, List<Task<?>> waiting, TaskResult result) {
        List<Task<?>> done;
        synchronized (RUNNING) {
            // Only the first of the timer and the worker gets past this; the second finds the
            // entry already gone.
            if (!RUNNING.remove(key, waiting)) {
                return;
            }
            done = new ArrayList<Task<?>>(waiting);
        }
        // Only a finished result is kept. Example: a result whose isFinished is false still
        // reaches every waiter, but the next execute of the key runs the work again.
        if (result != null && result.isFinished()) {
            PREVIOUS.put(key, result);
        }
        for (Task<?> task : done) {
            task.deliver(result);
        }
    }

    /**
     * A result of another type (or none) gives this caller the cancelled result.
     */
    private void deliver(TaskResult result) {
        try {
            // onCancel runs once per caller, so two waiters on a timed-out run get two separate
            // cancelled results.
            callback.onResult(tClass.isInstance(result) ? tClass.cast(result) : listener.onCancel());
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }
}
