package com.mobile.auth.monitor;

/**
 * Where a carrier provider sends its monitor records, each with its urgency (1 is sent at once).
 */
public interface MonitorUploader {
    /**
     * Both carrier providers call this with urgency 1 on every record.
     */
    void upload(String record, int urgency);
}
