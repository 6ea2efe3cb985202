package com.mobile.auth.log;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.VendorConfigLoader;
import com.mobile.auth.gatewayauth.utils.ErrorMessages;
import com.mobile.auth.gatewayauth.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's record of what it did: log lines (info, error), printed when LogUtils' logger switch is
 * on and kept for upload, and report lines (API calls, events, monitor records) queued by
 * addReport. Uploads go to the configuration server (VendorConfigLoader.post) on a worker thread,
 * only while LogUtils' upload switch is on and the server's configuration has not demoted
 * uploading; a line is dropped once sent. Each queue keeps at most MAX_LINES lines, oldest first
 * out, so nothing grows while no server is set.
 */
public class AuthLogger {
    /**
     * Per-queue cap: at 200 lines the oldest is dropped before a new one is added, so a queue
     * never exceeds 200.
     */
    static final int MAX_LINES = 200;

    protected final Context context;
    /**
     * logTimes and logs are parallel lists in which index i of each belongs to the same line;
     * every add or remove touches both under the lock.
     */
    private final List<Long> logTimes = new ArrayList<Long>();
    private final List<String> logs = new ArrayList<String>();
    private final List<String> reports = new ArrayList<String>();
    private volatile boolean uploadDemoted = false;

    public AuthLogger(Context context) {
        this.context = context;
    }

    public void info(String... parts) {
        String line = TextUtils.join("", parts);
        LogUtils.info(line);
        keepLog("I " + line);
    }

    public void error(String... parts) {
        String line = TextUtils.join("", parts);
        LogUtils.error(line);
        keepLog("E " + line);
    }

    private synchronized void keepLog(String line) {
        if (logs.size() >= MAX_LINES) {
            logs.remove(0);
            logTimes.remove(0);
        }
        logs.add(line);
        logTimes.add(System.currentTimeMillis());
    }

    /**
     * Queues a report line; urgency 1 (the most urgent) is sent at once, others with the next
     * flush.
     */
    public void addReport(String report, int urgency) {
        if (report == null) {
            return;
        }
        synchronized (this) {
            if (reports.size() >= MAX_LINES) {
                reports.remove(0);
            }
            reports.add(report);
        }
        if (urgency <= 1) {
            flush();
        }
    }

    public void flush() {
        uploadMonitors();
    }

    public void uploadMonitors() {
        final List<String> batch;
        synchronized (this) {
            // The snapshot is taken under the lock, so the post runs without holding it and lines
            // added meanwhile stay queued.
            batch = new ArrayList<String>(reports);
        }
        upload("/upload/monitor", batch, new Runnable() {
            @Override
            public void run() {
                reports.removeAll(batch);
            }
        });
    }

    public void uploadLogs() {
        // The range 0 to Long.MAX_VALUE takes every kept line, with reason type 0.
        uploadLogs(0, Long.MAX_VALUE, 0);
    }

    /**
     * Uploads the kept log lines written between from and to (epoch ms), tagged with the reason
     * type.
     */
    public void uploadLogs(long from, long to, int type) {
        final List<String> batch = new ArrayList<String>();
        final List<String> sent = new ArrayList<String>();
        synchronized (this) {
            for (int i = 0; i < logs.size(); i++) {
                if (logTimes.get(i) >= from && logTimes.get(i) <= to) {
                    batch.add(type + " " + logTimes.get(i) + " " + logs.get(i));
                    sent.add(logs.get(i));
                }
            }
        }
        upload("/upload/log", batch, new Runnable() {
            @Override
            public void run() {
                for (String line : sent) {
                    // Lines are found again by value because the list may have shifted while the
                    // post ran; a line the cap already pushed out is skipped.
                    int i = logs.indexOf(line);
                    if (i >= 0) {
                        logs.remove(i);
                        logTimes.remove(i);
                    }
                }
            }
        });
    }

    /**
     * Set from the server's configuration (is_sls_demoted): while demoted nothing is uploaded.
     */
    public void setUploadDemoted(boolean demoted) {
        this.uploadDemoted = demoted;
    }

    /**
     * Posts the batch on a worker thread; onSent runs (under this logger's lock) once the server
     * has taken it.
     */
    private void upload(final String path, final List<String> batch, final Runnable onSent) {
        // An empty batch, the upload switch off, or demotion: nothing is posted and the lines stay
        // queued.
        if (batch.isEmpty() || !LogUtils.isUploadEnable() || uploadDemoted) {
            return;
        }
        ErrorMessages.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null reply counts as not sent, so onSent does not run and the lines are
                    // kept for a later upload.
                    if (VendorConfigLoader.post(context, path, JSON.toJSONString(batch)) != null) {
                        synchronized (AuthLogger.this) {
                            onSent.run();
                        }
                    }
                } catch (Throwable t) {
                    // A failed post is only reported, and the batch stays queued.
                    ErrorReporter.report(t);
                }
            }
        });
    }
}
