package com.mobile.auth.gatewayauth.model;

import java.util.List;

/**
 * The body of one upload to the configuration server: the records sent and when.
 */
public class UploadRB {
    private final List<String> records;
    /**
     * Stamped when the body is constructed, not when it is posted.
     */
    private final long time = System.currentTimeMillis();

    public UploadRB(List<String> records) {
        this.records = records;
    }

    public List<String> getRecords() {
        return records;
    }

    public long getTime() {
        return time;
    }
}
