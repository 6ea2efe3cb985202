package com.mobile.auth;

import android.content.Context;

import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.model.UploadRB;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.UploadHandler;
import com.mobile.auth.gatewayauth.utils.ErrorMessages;
import com.mobile.auth.gatewayauth.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects records and sends them through its handler on a worker thread while uploading is on
 * (LogUtils). Mode 1 sends each record as it is added; mode 0, the default, keeps them until
 * upload. A batch is sent once and then dropped, taken or not.
 */
public class LogUploader {
    private final Context context;
    private final UploadHandler handler;
    private final List<String> records = new ArrayList<String>();
    /**
     * volatile lets add on one thread see a mode set on another thread without taking the lock.
     */
    private volatile int mode = 0;

    public LogUploader(Context context, UploadHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void add(String record) {
        synchronized (this) {
            records.add(record);
        }
        // The mode is read after the lock is released. A concurrent upload may already have taken
        // this record; this upload then finds nothing and returns.
        if (mode == 1) {
            upload();
        }
    }

    public void upload() {
        final List<String> batch;
        synchronized (this) {
            if (records.isEmpty()) {
                return;
            }
            // Copying and clearing happen together under the lock, so each record goes into
            // exactly one batch. Records added during sending wait for the next batch.
            batch = new ArrayList<String>(records);
            records.clear();
        }
        // With uploading off, the batch has already left records, so those records are dropped,
        // not kept.
        if (!LogUtils.isUploadEnable()) {
            return;
        }
        ErrorMessages.submit(new Runnable() {
            @Override
            public void run() {
                // A failing handler is reported here instead of ending the worker task.
                try {
                    handler.upload(context, new UploadRB(batch));
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
        });
    }
}
