package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.model.UStruct;

/**
 * Builds the report lines the logger queues: what happened (kind and action), on which carrier and
 * API level, on which device and when, with the event's data. deviceId is this device's Android id,
 * read once.
 */
public class EventTracker {
    public static volatile String deviceId;
    private volatile String extension;

    public EventTracker(Context context) {
        // Static and read once: later trackers keep the first id, and a null context leaves it
        // null until a tracker gets one.
        if (deviceId == null && context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * The app's log extension (PnsReporter.setLogExtension), sent with every line from then on.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String buildEvent(String vendorKey, String action, UStruct data, String apiLevel) {
        return build("event", vendorKey, action, data, apiLevel);
    }

    public String build(String kind, String vendorKey, String action, Object data, String apiLevel) {
        // true makes the JSONObject ordered, so the fields appear in the order they are put below.
        JSONObject line = new JSONObject(true);
        line.put("kind", kind);
        line.put("action", action);
        line.put("vendorKey", vendorKey);
        line.put("apiLevel", apiLevel);
        line.put("deviceId", deviceId);
        line.put("time", System.currentTimeMillis());
        line.put("data", data);
        line.put("extension", extension);
        return line.toJSONString();
    }
}
