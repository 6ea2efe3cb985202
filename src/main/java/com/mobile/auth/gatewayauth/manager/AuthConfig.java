package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.log.AuthLogger;
import com.mobile.auth.logging.LogManager;
import com.mobile.auth.monitor.MonitorReporter;

import java.util.UUID;

/**
 * The helper's session state and reporting: the id of the current request (startRequest), the
 * login and verify sessions (an id lives from its start until its end; asking for one that is not
 * running starts it), the logger (the process-wide LogManager) and the report lines it queues, and
 * the reporter an app switches logging and uploading with.
 */
public class AuthConfig {
    /**
     * This install's id: made once and kept in the app's preferences.
     */
    public static volatile String uniqueId;
    private final Context context;
    private AuthLogger logger;
    private EventTracker tracker;
    private volatile String requestId;
    private volatile String loginSessionId;
    private volatile String verifySessionId;

    /**
     * These switches act on LogUtils process-wide; setLogExtension needs init to have run, since
     * tracker is made there.
     */
    private final MonitorReporter reporter = new MonitorReporter(this) {
        @Override
        public void setLoggerEnable(boolean enable) {
            LogUtils.setLoggerEnable(enable);
        }

        @Override
        public void setUploadEnable(boolean enable) {
            LogUtils.setUploadEnable(enable);
        }

        @Override
        public void setLogExtension(String extension) {
            tracker.setExtension(extension);
        }
    };

    public AuthConfig(Context context) {
        this.context = context;
    }

    /**
     * Must run before getLogger, the report builders, applyConfig or setLogExtension, because
     * logger and tracker stay null until here.
     */
    public void init() {
        logger = LogManager.getInstance(context);
        tracker = new EventTracker(context);
        SharedPreferences prefs = context.getSharedPreferences("com.mobile.auth", Context.MODE_PRIVATE);
        uniqueId = prefs.getString("uniqueId", null);
        // On the first run on this install the new id is set in memory at once and saved with
        // apply, so it is written in the background.
        if (uniqueId == null) {
            uniqueId = newId();
            prefs.edit().putString("uniqueId", uniqueId).apply();
        }
    }

    public AuthLogger getLogger() {
        return logger;
    }

    public MonitorReporter getReporter() {
        return reporter;
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }

    public void startRequest() {
        requestId = newId();
    }

    /**
     * With no startRequest yet, the first caller starts a request, so the id returned is never
     * null.
     */
    public String getRequestId() {
        if (requestId == null) {
            startRequest();
        }
        return requestId;
    }

    /**
     * The login id stays the same across calls until endLoginSession; the next call after that
     * starts a new one.
     */
    public synchronized String getLoginSessionId() {
        if (loginSessionId == null) {
            loginSessionId = newId();
        }
        return loginSessionId;
    }

    public synchronized void endLoginSession() {
        loginSessionId = null;
    }

    /**
     * Unlike login, a verify session can be restarted explicitly, which replaces a running id.
     */
    public synchronized void startVerifySession() {
        verifySessionId = newId();
    }

    public synchronized String getVerifySessionId() {
        if (verifySessionId == null) {
            verifySessionId = newId();
        }
        return verifySessionId;
    }

    public synchronized void endVerifySession() {
        verifySessionId = null;
    }

    /**
     * A report of a public API call (setLoggerEnable, quitLoginPage, ...).
     */
    public String createApiReport(String vendorKey, String action, UStruct data, String apiLevel) {
        return tracker.build("api", vendorKey, action, data, apiLevel);
    }

    /**
     * A report of something the SDK did on its own (onDestroy, a carrier change).
     */
    public String createReport(String vendorKey, String action, UStruct data, String apiLevel) {
        return tracker.buildEvent(vendorKey, action, data, apiLevel);
    }

    public String createMonitorReport(MonitorStruct monitorStruct) {
        return tracker.build("monitor", monitorStruct.getVendorKey(), monitorStruct.getAction(),
                JSON.toJSON(monitorStruct), monitorStruct.getApiLevel());
    }

    /**
     * Takes the session-wide part of the server's configuration: is_sls_demoted stops uploads.
     */
    public void applyConfig(ConfigRule rule) {
        // A null rule leaves the upload setting as it was.
        if (rule != null) {
            logger.setUploadDemoted(CarrierStateManager.isOn(rule.getIs_sls_demoted()));
        }
    }
}
