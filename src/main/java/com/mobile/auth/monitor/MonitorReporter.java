package com.mobile.auth.monitor;

import com.mobile.auth.gatewayauth.PnsReporter;
import com.mobile.auth.gatewayauth.manager.AuthConfig;

/**
 * The SDK's reporter (AuthConfig.getReporter): the app's switches of PnsReporter, and for the
 * carrier providers the upload of their monitor records and their error lines, into the logger of
 * the AuthConfig it belongs to.
 */
public abstract class MonitorReporter implements PnsReporter, MonitorUploader {
    /**
     * The config is fixed at construction; every upload and error line goes to its logger.
     */
    private final AuthConfig config;

    protected MonitorReporter(AuthConfig config) {
        this.config = config;
    }

    @Override
    public void upload(String record, int urgency) {
        // Urgency is passed to the logger unchanged.
        config.getLogger().addReport(record, urgency);
    }

    public void logError(String msg) {
        config.getLogger().error(msg);
    }
}
