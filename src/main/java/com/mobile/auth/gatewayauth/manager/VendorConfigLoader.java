package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthCallback;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.ErrorMessages;
import com.mobile.auth.log.AuthLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets the carrier configuration for the app's key from the SDK's configuration server. The server
 * is named by the app's manifest meta-data CONFIG_SERVER_META (its base URL); the key is posted as
 * {"key", "deviceId", "carrier"} to /config, and the reply is
 * {"requestId", "vendors": [{vendorKey, vendorAccessId, vendorAccessSecret}], "config": ConfigRule}.
 * The config part goes to the CarrierStateManager as its pending configuration.
 */
public class VendorConfigLoader {
    public static final String CONFIG_SERVER_META = "com.mobile.auth.CONFIG_SERVER";
    /**
     * Used for both the connect timeout and the read timeout. The read timeout bounds each wait
     * for data, not the whole exchange, so a slow but steady reply can take longer than 10 s.
     */
    private static final int TIMEOUT_MS = 10000;

    private final Context context;
    private final VendorSdkInfoManager vendorSdkInfoManager;
    private final CarrierStateManager carrierStateManager;
    private final AuthLogger logger;

    private VendorConfigLoader(Context context, VendorSdkInfoManager vendorSdkInfoManager,
            CarrierStateManager carrierStateManager, AuthLogger logger) {
        this.context = context;
        this.vendorSdkInfoManager = vendorSdkInfoManager;
        this.carrierStateManager = carrierStateManager;
        this.logger = logger;
    }

    public static VendorConfigLoader create(Context context, VendorSdkInfoManager vendorSdkInfoManager,
            CarrierStateManager carrierStateManager, AuthLogger logger) {
        return new VendorConfigLoader(context, vendorSdkInfoManager, carrierStateManager, logger);
    }

    /**
     * The carriers' configurations for the key set with setAuthSDKInfo: empty when the server
     * refuses the key, null when no server answers.
     */
    public List<VendorConfig> load() {
        JSONObject request = new JSONObject();
        request.put("key", vendorSdkInfoManager.getSceneCode());
        request.put("deviceId", EventTracker.deviceId);
        request.put("carrier", vendorSdkInfoManager.getCurrentVendorKey());
        // post gives null for every failure: no server configured, server unreachable, a bad URL,
        // or a status other than 200. All of these make load return null, not an empty list.
        String reply = post(context, "/config", request.toJSONString());
        if (reply == null) {
            logger.error("VendorConfigLoader: no answer from the configuration server");
            return null;
        }
        JSONObject answer = JSON.parseObject(reply);
        ConfigRule rule = answer.getObject("config", ConfigRule.class);
        // The rule is handed over before the vendor list is looked at. A reply that refuses the
        // key, with an empty list, still sets the pending configuration.
        if (rule != null) {
            carrierStateManager.setPendingConfig(rule);
        }
        List<VendorConfig> configs = new ArrayList<VendorConfig>();
        JSONArray vendors = answer.getJSONArray("vendors");
        // A missing "vendors" array gives an empty list, which callers treat the same as a refused
        // key.
        for (int i = 0; vendors != null && i < vendors.size(); i++) {
            VendorConfig config = vendors.getObject(i, VendorConfig.class);
            // Entries without a vendor key are dropped, because VendorSdkInfoManager files
            // configurations under that key.
            if (config != null && !TextUtils.isEmpty(config.getVendorKey())) {
                // Every configuration from one reply carries that reply's single request id.
                config.setRequestId(answer.getString("requestId"));
                configs.add(config);
            }
        }
        logger.info("VendorConfigLoader: ", String.valueOf(configs.size()), " carrier configurations");
        return configs;
    }

    /**
     * VendorListTask's fetch, on a worker thread: the current carrier's configuration as
     * VendorConfig JSON (its request id goes into the monitor record), or a failure when the server
     * does not answer or has none for the carrier.
     */
    public void requestVendorConfig(final AuthCallback callback, final String tag, final MonitorStruct monitorStruct) {
        // load blocks on the network, so it runs on the submitted worker, never on the caller's
        // thread.
        ErrorMessages.submit(new Runnable() {
            @Override
            public void run() {
                logger.info("requestVendorConfig ", tag);
                List<VendorConfig> configs = load();
                for (VendorConfig config : configs == null ? new ArrayList<VendorConfig>() : configs) {
                    // The current vendor key is read when the task runs. If the reply holds the
                    // same key twice, the first entry wins.
                    if (TextUtils.equals(config.getVendorKey(), vendorSdkInfoManager.getCurrentVendorKey())) {
                        monitorStruct.setRequestId(config.getRequestId());
                        callback.onSuccess(JSON.toJSONString(config));
                        return;
                    }
                }
                callback.onFailure(configs == null ? "no answer from the configuration server"
                        : "no configuration for the current carrier");
            }
        });
    }

    /**
     * Posts a JSON body to path on the configuration server; the reply body on HTTP 200, null when
     * no server is set, it cannot be reached or it answers otherwise.
     */
    public static String post(Context context, String path, String body) {
        String base = serverUrl(context);
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + path).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The request body is written and its stream closed before the response code is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any other status, including 2xx codes such as 204, gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                // The body is always decoded as UTF-8, whatever charset the response declares.
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the early null returns inside the try.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Null when the package has no meta-data bundle, the CONFIG_SERVER_META entry is absent, or
     * the package lookup fails.
     */
    private static String serverUrl(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(CONFIG_SERVER_META);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
