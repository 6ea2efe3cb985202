/*
 * Runs a background heartbeat that posts game and device details to a status endpoint about once a
 * minute. When the server marks the session offline, it sends the server's message to the caller's
 * Handler. The constructor builds the URL and the fixed fields once; run then repeats sleep, post
 * and parse, writing per-request fields into the same map. An extra object from each reply is
 * saved to shared preferences and sent back as extMap on later requests. The loop ends on an
 * offline reply or when interrupt clears isAlive.
 */
package com.valvobex.psdk.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.plugin.IApplication;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.sdk.BuildConfig;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PeriodicThread extends Thread {

    private static final String TAG = PeriodicThread.class.getSimpleName();
    private String url = "https://rhs.gamevendor.example";

    private Map<String, Object> params;
    private Handler mHandler;
    private int serialId = 0;
    /**
     * Written by interrupt from another thread and read by the loop, hence volatile.
     */
    private volatile boolean isAlive = true;

    public PeriodicThread(Map<String, Object> param, Handler handler) {
        ArrayMap<String, String> devMap = PluginFactory.getInstance().getDevInfo();
        if (devMap.containsKey("DOMAIN")
                && !TextUtils.isEmpty(devMap.get("DOMAIN"))) {
            url = devMap.get("DOMAIN");
        }
        // The status host is derived from the base by replacing the first occurrence of rhs with
        // xtsb. A DOMAIN override without rhs is therefore used unchanged.
        url = url.replaceFirst("rhs", "xtsb");
        url = url + IApplication.URL_UPDATE_TIME;

        // The caller's map is filled in place rather than copied; a null argument gets a new map.
        params = param;
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put("gameId", SSPSDK.getInstance().getGameID());
        params.put("subChannelId", SSPSDK.getInstance().getChannelID());
        params.put("version", BuildConfig.VERSION_NAME);

        // The device id falls back from IMEI to OAID to a pseudo id, each tried only when the one
        // before is empty.
        String fingerPrint = SDKUtils.getIMEI(SSPSDK.getInstance().getContext());
        if (TextUtils.isEmpty(fingerPrint)) {
            fingerPrint = SSPSDK.getInstance().getOAID();
        }
        if (TextUtils.isEmpty(fingerPrint)) {
            fingerPrint = SDKUtils.getPsuedoID(SSPSDK.getInstance().getContext());
        }
        params.put("deviceId", fingerPrint);
        params.put("model", SDKUtils.getModel());
        params.put("release", "AND" + SDKUtils.getRelease());
        mHandler = handler;

        // Any throwable that escapes run goes to ErrHandler.
        setUncaughtExceptionHandler(new ErrHandler());
    }

    @Override
    public void run() {
        while (isAlive) {
            try {
                // Pause of 60 to 69 seconds: Math.random()*10 lies in [0, 10) and the cast
                // truncates, so 0.73 gives 7 and a 67-second sleep.
                int blank = 60 + (int) (Math.random() * 10);
                SDKLogger.d(TAG, String.format("PeriodicThread sleep %ss", blank));
                sleep(blank * 1000);
                // Rechecked after the sleep, so a stop requested during the pause sends no further
                // request.
                if (isAlive) {
                    serialId++;
                    params.put("serialId", serialId);
                    params.put("blank", blank);
                    params.put("time", System.currentTimeMillis());
                    // extMap carries the extra object saved from an earlier reply, or an empty
                    // string before any was saved.
                    params.put("extMap", SDKUtils.getSP(SSPSDK.getInstance().getContext(), "ssp_extra", ""));

                    SDKLogger.d(TAG, "URL: " + url);
                    String param = new JSONObject(params).toString();
                    SDKLogger.d(TAG, "Request: " + param);
                    param = SDKUtils.httpConnect(url, "POST", "application/json", param);

                    if (!TextUtils.isEmpty(param)) {
                        SDKLogger.d(TAG, "Response: " + param);
                        JSONObject obj = new JSONObject(param);
                        JSONObject extra = obj.optJSONObject("extra");
                        // The extra object is saved before the code check, so it is kept even from
                        // a reply with a non-zero code.
                        if (extra != null && extra.length() > 0) {
                            SDKUtils.saveSP(SSPSDK.getInstance().getContext(), "ssp_extra", extra.toString());
                        }
                        int code = obj.getInt("code");//0:成功，非0失败
                        // A non-zero code skips the offline check and waits for the next cycle.
                        if (code != 0) {
                            continue;
                        }
                        String msg = obj.getString("msg");
                        JSONObject data = obj.getJSONObject("data");
                        int offline = data.getInt("offline");//0:在线，1下线
                        // offline 1 sends msg to the handler and ends the thread; any other value
                        // keeps it polling.
                        if (offline == 1) {
                            Message m = mHandler.obtainMessage();
                            m.obj = msg;
                            mHandler.sendMessage(m);
                            isAlive = false;
                            break;
                        }
                    }
                }
                else {
                    break;
                }
            } catch (InterruptedException | IOException | JSONException | RuntimeException e) {
                if (!(e instanceof InterruptedException)) {
                    SDKLogger.d(TAG, "Exception: " + e.getLocalizedMessage());
                }
            }
        }
    }

    @Override
    public void interrupt() {
        // isAlive is cleared before the interrupt, so when the sleep throws, the loop condition is
        // already false.
        isAlive = false;
        super.interrupt();
        SDKLogger.d(TAG, "PeriodicThread interrupted");
    }

    static class ErrHandler implements UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            e.printStackTrace();
            t.start();
        }
    }
}
