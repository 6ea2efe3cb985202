/*
 * Runs as a task producing a ParsedResponse through a ParsedResponseListener, with THREAD,
 * USE_PREV and LIST strategies, a fixed timeout value of 5000 and a random UUID key.
 */
package com.mobile.auth.task;

import com.mobile.auth.core.Task;
import com.mobile.auth.core.TaskCallback;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.listener.ParsedResponseListener;
import com.mobile.auth.model.ParsedResponse;
import com.mobile.auth.strategy.CacheMode;
import com.mobile.auth.strategy.MergeMode;
import com.mobile.auth.strategy.ThreadMode;

import java.util.UUID;

public class UuidListTask extends Task<ParsedResponse> {

    public UuidListTask(TaskCallback<ParsedResponse> callback, ParsedResponseListener listener) {
        // The raw ParsedResponse type is used, so the data type inside the result is not fixed by
        // this task.
        super(callback, listener, ThreadMode.THREAD, CacheMode.USE_PREV, MergeMode.LIST, 5000, ParsedResponse.class);
    }

    @Override
    protected String getTaskKey() {
        String res = null;
        try {

            // Generates a new random key on each call rather than a per-instance constant.
            res = UUID.randomUUID().toString();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }
}
