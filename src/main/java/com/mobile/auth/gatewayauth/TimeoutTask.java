package com.mobile.auth.gatewayauth;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs its runnable once the timeout has passed unless cancel() came first. Exactly one side wins:
 * cancel() returns true only for the first caller and only while the timeout has not fired, so a
 * result and the timeout are never both reported.
 */
public class TimeoutTask {
    /**
     * One shared daemon thread serves all tasks. Timeouts run one at a time, and a pending one
     * never keeps the process alive.
     */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "pns-timeout");
        thread.setDaemon(true);
        return thread;
    });

    private final long timeout;
    private final Runnable onTimeout;
    private final AtomicBoolean done = new AtomicBoolean(false);
    private ScheduledFuture<?> future;

    public TimeoutTask(long timeout, Runnable onTimeout) {
        this.timeout = timeout;
        this.onTimeout = onTimeout;
    }

    public synchronized void start() {
        // A negative timeout is clamped to 0 and runs at once. If cancel() came before start(),
        // the task is still scheduled but loses the compareAndSet, so onTimeout never runs.
        future = TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                if (done.compareAndSet(false, true)) {
                    try {
                        onTimeout.run();
                    } catch (Throwable t) {
                        ErrorReporter.report(t);
                    }
                }
            }
        }, Math.max(0, timeout), TimeUnit.MILLISECONDS);
    }

    public synchronized boolean cancel() {
        if (!done.compareAndSet(false, true)) {
            return false;
        }
        if (future != null) {
            // false: no interrupt. A timeout that is already running has won done, so cancel()
            // could not have reached here.
            future.cancel(false);
        }
        return true;
    }
}
