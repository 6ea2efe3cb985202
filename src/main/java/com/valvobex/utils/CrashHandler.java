/*
 * Installs itself as the process-wide default uncaught-exception handler, turns each crash into a
 * timestamped stack-trace string, stores it in shared preferences, and posts it as JSON from a
 * short-lived background thread. init must run first: it saves the previously installed handler so
 * uncaughtException can pass the crash on to it, and it resends any crash text left from an
 * earlier run. The stored text is cleared only after the server gives a non-empty reply, so an
 * unsent report is tried again on the next init. setOpen turns recording and reporting on or off,
 * but the crash is still handed to the previous handler.
 */
package com.valvobex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.SSPUser;
import com.valvobex.psdk.plugin.IApplication;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.sdk.BuildConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * @Title: CrashHandler
 * @Description: 捕获全局异常处理
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one handler and one
     * inited flag.
     */
    private static CrashHandler mInstance;
    /**
     * Handler that was the default before init; when null, uncaughtException kills the process
     * itself.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private boolean inited = false;
    private boolean isOpen = true;

    /**
     * 保证只有一个CrashHandler实例
     */
    public synchronized static CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param ctx
     */
    public void init(Context ctx) {
        // A second init returns here, so the handler never records itself as its own previous
        // handler.
        if (inited) return;
        mContext = ctx;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        inited = true;
        // An empty string means nothing is pending, and reportCrash then returns at once.
        String old = SDKUtils.getSP(mContext, "ssp_game_crash", "");
        reportCrash(old);
    }

    public void setOpen(boolean value) {
        isOpen = value;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (isOpen) {
            StringBuilder sb = new StringBuilder();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            sb.append(dateformat.format(new Date()));
            // The time comes first, then each throwable's toString and frames, then its cause
            // chain.
            printStackTrace(sb, ex);
            //保存现场
            SDKUtils.saveSP(mContext, "ssp_game_crash", sb.toString());
            //进行上报
            reportCrash(sb.toString());
            try {
                // Gives the background report up to three seconds before the crash is passed on.
                Thread.sleep(3000);// 睡眠3秒
            } catch (InterruptedException e) {
                //ignore
            }
        }

        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void reportCrash(String cause) {
        if (TextUtils.isEmpty(cause)) return;
        SDKLogger.d(TAG, "uncaughtException: " + cause);
        // A new single-thread executor for each report; shutdown lets the queued task finish and
        // the thread then ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String v = "";
                try {
                    final String reportUrl;
                    final String url;
                    final String logUrl = "https://rhs.sdk-host.example";
                    ArrayMap<String, String> devInfo = PluginFactory.getInstance().getDevInfo();
                    // A non-empty DOMAIN entry replaces the built-in base.
                    if (devInfo.containsKey("DOMAIN") && !TextUtils.isEmpty(devInfo.get("DOMAIN"))) {
                        url = devInfo.get("DOMAIN");
                    } else {
                        url = logUrl;
                    }
                    // Only the first match of the fragment is swapped before the path constant is
                    // added.
                    reportUrl = url.replaceFirst("rhs", "xtsb") + IApplication.URL_UPDATE_TIME;
                    Map<String, Object> param = new ArrayMap<>();
                    param.put("gameId", SSPSDK.getInstance().getGameID());
                    param.put("subChannelId", SSPSDK.getInstance().getChannelID());
                    param.put("version", BuildConfig.VERSION_NAME);
                    param.put("dataType", 2);
                    param.put("ftoken", SSPUser.getInstance().getFToken() == null ? "" : SSPUser.getInstance().getFToken());

                    // Device id falls back from IMEI, to OAID, to a pseudo id when each earlier
                    // one is empty.
                    String deviceId = SDKUtils.getIMEI(mContext);
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = SSPSDK.getInstance().getOAID();
                    }
                    param.put("deviceId", TextUtils.isEmpty(deviceId) ? SDKUtils.getPsuedoID(mContext) : deviceId);
                    param.put("model", SDKUtils.getModel());
                    param.put("release", "AND" + SDKUtils.getRelease());
                    param.put("appVersion", SDKUtils.getVersionName(mContext));
                    param.put("time", System.currentTimeMillis());
                    param.put("exCause", cause);
                    param.put("extMap", SDKUtils.getSP(mContext, "ssp_extra", ""));
                    SDKLogger.d(TAG, "URL: " + reportUrl);
                    String data = new JSONObject(param).toString();
                    SDKLogger.d(TAG, "Request: " + data);
                    v = SDKUtils.httpConnect(reportUrl, "POST", "application/json", data);
                    // An empty reply leaves the saved crash in place for the next init to resend.
                    if (!TextUtils.isEmpty(v)) {
                        SDKUtils.saveSP(mContext, "ssp_game_crash", "");
                    }
                } catch (Exception e) {
                    // Any failure is only logged, so the crash text stays stored.
                    SDKLogger.d(TAG, "reportCrash exception: " + e.getLocalizedMessage());
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Recurses through getCause; an exception with one cause produces two header lines, each
     * followed by its own frames, with no label between them.
     */
    private static void printStackTrace(StringBuilder sb, Throwable e) {
        StackTraceElement[] ses = e.getStackTrace();
        sb.append("\n").append(e.toString());
        for (StackTraceElement se : ses) {
            sb.append("\n\t").append("at ").append(se.toString());
        }
        Throwable ec = e.getCause();
        if (ec != null) {
            printStackTrace(sb, ec);
        }
    }
}
