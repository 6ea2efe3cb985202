/*
 * Central singleton that the game's Application and main Activity call into, forwarding their
 * lifecycle events to plugin proxies. onAppAttachBaseContext must come first: it loads plugin info
 * and builds IApplication objects from class names in manifest meta-data, which onAppCreate and
 * onAppConfigurationChanged then call. Activity onCreate stores the Activity and listener, reads
 * the game, channel and SDK ids and initializes the user, pay and ad-tracking singletons. It then
 * relays to each IActivity registered through setActivity, as do the later lifecycle methods. The
 * ids, OAID, Activity, Application and listener are kept here for other classes to read.
 */
package com.valvobex.psdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valvobex.psdk.plugin.IActivity;
import com.valvobex.psdk.plugin.IApplication;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.utils.CrashHandler;
import com.valvobex.utils.OAIDHelper;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SSPSDK 集成处理类，主要承担生命周期组件的初始化与代理，提供上下文环境
 */
public class SSPSDK {
    private static final String TAG = SSPSDK.class.getSimpleName();

    /**
     * Created lazily in getInstance; the private constructor keeps other classes from making
     * another.
     */
    private static SSPSDK mInstance;

    // 游戏侧Activity
    private Activity mActivity;

    // Application 上下文
    private Application mApplication;

    // 渠道侧事件接收器
    private List<IActivity> iActivities;

    // 渠道侧代理Application实例
    private List<IApplication> iApplications;

    // 游戏侧接受事件回调
    private GameListener mListener;

    // 应用主线程消息执行Handler
    private Handler mainThreadHandler;

    // OAID
    private String oaid = "";

    // 游戏ID
    private int gameId = 20;

    // 渠道ID
    private int channelId = 973272;

    // SDK 类型
    private int sdkId = 1002;

    public static final String VERSION_2 = "4.1.1";    // SDK版本
    /**
     * Meta-data key whose value is a comma-separated list of IApplication class names.
     */
    public static final String PLUGIN_PROXY_APP_NAME = "SSP_PLUGIN_PROXY_APP";  //插件application类

    private SSPSDK() {
        // The handler is bound to the main looper, so runOnMainThread works from any thread, even
        // before any Activity is set.
        mainThreadHandler = new Handler(Looper.getMainLooper());
        iActivities = new ArrayList<>();
        iApplications = new ArrayList<>();
    }

    public synchronized static SSPSDK getInstance() {
        if (mInstance == null) {
            mInstance = new SSPSDK();
        }
        return mInstance;
    }

    /**
     * 在当前应用的attachBaseContext()方法中调用(必须)
     *
     * @param base Context
     */
    public void onAppAttachBaseContext(Context base) {
        // Meta-data is read from the Context passed in, because the Application is only stored
        // later, in onAppCreate.
        Bundle metaData = SDKUtils.getMetaData(base);
        //设置SDK内部日志输出
        if (metaData.containsKey("SS_DEBUG")) {
            // The value is cast to boolean, so SS_DEBUG must be declared as a boolean in the
            // manifest.
            SDKLogger.setDebug((boolean) metaData.get("SS_DEBUG"));
        }
        //加载插件信息
        PluginFactory.getInstance().loadPluginInfo(base);
        //如果apk有插件
        if (metaData.containsKey(PLUGIN_PROXY_APP_NAME)) {
            String pluginApps = metaData.getString(PLUGIN_PROXY_APP_NAME);
            // Each entry is loaded by name; empty or unloadable entries yield null and are
            // skipped, e.g. "a.B,,c.D" tries "a.B" and "c.D" and ignores the empty middle entry.
            String[] apps = pluginApps.split(",");
            for (String app : apps) {
                IApplication iApp = newApplicationInstance(app);
                if (iApp != null) {
                    SDKLogger.d(TAG, "add a plugin application: " + app);
                    iApplications.add(iApp);
                }
            }
        }
        //进行SDK插件初始化
        for (IApplication lis : iApplications) {
            // Proxies receive the base context in the order their names were listed.
            lis.onProxyAttachBaseContext(base);
        }
    }

    /**
     * 在Application的onCreate()方法中调用(必须)
     *
     * @param application
     */
    public void onAppCreate(Application application) {
        this.mApplication = application;
        // The OAID is only read on API 29 and up; on older versions getOAID keeps returning the
        // empty default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //获取OAID并缓存
            oaid = SDKUtils.getSP(mApplication, "ssp_oaid", "");
            // A value cached in SharedPreferences is reused; only when it is empty does a lookup
            // start, and until its callback runs getOAID returns the empty string.
            if (TextUtils.isEmpty(oaid)) {
                OAIDHelper.getOAID(mApplication, new OAIDHelper.OAIDCatcher() {
                    @Override
                    public void catchOAID(String oaid) {
                        // A null result is stored as "", so the next launch finds an empty cache
                        // and looks the OAID up again.
                        SSPSDK.this.oaid = null == oaid ? "" : oaid;
                        SDKUtils.saveSP(mApplication, "ssp_oaid", SSPSDK.this.oaid);
                    }
                });
            }
        }
        //崩溃捕获
        CrashHandler.getInstance().init(application);
        //其他SDK初始化
        for (IApplication lis : iApplications) {
            // Proxies receive onCreate after the OAID lookup has started and the crash handler has
            // been set up.
            lis.onProxyCreate();
        }
    }

    /**
     * 在Application的onConfigurationChanged()方法中调用
     *
     * @param newConfig
     */
    public void onAppConfigurationChanged(Configuration newConfig) {
        for (IApplication lis : iApplications) {
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    private IApplication newApplicationInstance(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // The class needs a public no-argument constructor and must implement IApplication;
            // any failure, including the cast, is logged and yields null.
            Class<?> clz = Class.forName(className);
            return (IApplication) clz.newInstance();
        } catch (Exception e) {
            SDKLogger.d(TAG, "newApplicationInstance exception: " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 获取SDK的Application实例
     *
     * @return Application
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获取SDK的Activity实例
     *
     * @return Activity
     */
    public Activity getContext() {
        return mActivity;
    }

    /**
     * 设置渠道侧Activity实例
     *
     * @param iActivity
     */
    public void setActivity(IActivity iActivity) {
        // Null and already-registered objects, compared with equals, are ignored; objects added
        // after onCreate miss that call but still receive the later lifecycle events.
        if (iActivity != null && !iActivities.contains(iActivity)) {
            SDKLogger.d(TAG, "setActivity: " + iActivity.toString());
            iActivities.add(iActivity);
        }
    }

    /**
     * 获取渠道侧Activity实例
     *
     * @return List<IActivity>
     */
    public List<IActivity> getActivities() {
        // Returns the live list, so changes made by the caller affect which objects receive
        // events.
        return iActivities;
    }

    /**
     * 封装 Runnable ，使其在主线程执行
     *
     * @param runnable Runnable 匿名内部类实现
     */
    public void runOnMainThread(Runnable runnable) {
        if (null != mainThreadHandler) {
            // The Runnable is queued, not run inline, even when the caller is already on the main
            // thread.
            mainThreadHandler.post(runnable);
        } else {
            if (null != mActivity) {
                mActivity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * 获取OAID
     *
     * @return String
     */
    public String getOAID() {
        return oaid;
    }

    /**
     * 获取当前游戏ID
     *
     * @return int
     */
    public int getGameID() {
        return gameId;
    }

    /**
     * 获取sdk 类型
     *
     * @return int
     */
    public int getSDKType() {
        return sdkId;
    }

    /**
     * 获取当前渠道ID
     *
     * @return int
     */
    public int getChannelID() {
        return channelId;
    }

    /**
     * 设置游戏回调
     *
     * @param listener 游戏侧回调
     */
    public void setGameListener(GameListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取游戏回调
     *
     * @return GameListener
     */
    public GameListener getListener() {
        return this.mListener;
    }

    /**
     * 在主Activity的onCreate()中调用(必须)
     *
     * @param activity 游戏侧Activity实例
     */
    public void onCreate(Activity activity) {
        // Passing null keeps any listener set earlier through setGameListener.
        onCreate(activity, null);
    }

    /**
     * 在主Activity的onCreate()中调用(必须)
     *
     * @param activity 游戏侧Activity实例
     * @param listener 游戏侧回调
     */
    public void onCreate(Activity activity, GameListener listener) {
        SDKLogger.d(TAG, "onCreate");
        mActivity = activity;

        //兼容处理
        if (null != listener) {
            mListener = listener;
        }

        // A present value must be an integer string, otherwise parseInt throws; when it is absent
        // the field keeps its default.
        if (!TextUtils.isEmpty(SDKUtils.getMetaData(mActivity, "SS_GAME_ID"))) {
            gameId = Integer.parseInt(SDKUtils.getMetaData(mActivity, "SS_GAME_ID"));
        }
        if (!TextUtils.isEmpty(SDKUtils.getMetaData(mActivity, "SS_CHANNEL_ID"))) {
            channelId = Integer.parseInt(SDKUtils.getMetaData(mActivity, "SS_CHANNEL_ID"));
        }
        // SDK_ID is read from PluginFactory's dev info rather than the manifest, and must also be
        // an integer string.
        if (PluginFactory.getInstance().getDevInfo().containsKey("SDK_ID")
                && !TextUtils.isEmpty(PluginFactory.getInstance().getDevInfo().get("SDK_ID"))) {
            sdkId = Integer.parseInt(PluginFactory.getInstance().getDevInfo().get("SDK_ID"));
        }
        /**
         * 初始化SDK中的各个插件实例
         * 联运插件，用户插件，广告插件
         */
        SSPUser.getInstance().init();
        SSPPay.getInstance().init();
        SSPAdTracking.getInstance().init();
        //分发到各个子包
        for (IActivity act : iActivities) {
            // Registered objects receive onCreate only after the user, pay and ad-tracking
            // singletons are initialized, so they can use them from their own onCreate.
            act.onCreate();
        }
    }

    /**
     * 在主Activity的onStart()中调用
     */
    public void onStart() {
        SDKLogger.d(TAG, "onStart");
        // Each registered IActivity receives the event in registration order; the same holds for
        // every relay method below.
        for (IActivity act : iActivities) {
            act.onStart();
        }
    }

    /**
     * 在主Activity的onPause()中调用
     */
    public void onPause() {
        SDKLogger.d(TAG, "onPause");
        for (IActivity act : iActivities) {
            act.onPause();
        }
    }

    /**
     * 在主Activity的onRestart()中调用
     */
    public void onRestart() {
        SDKLogger.d(TAG, "onRestart");
        for (IActivity act : iActivities) {
            act.onRestart();
        }
    }

    /**
     * 在主Activity的onResume()中调用
     */
    public void onResume() {
        SDKLogger.d(TAG, "onResume");
        for (IActivity act : iActivities) {
            act.onResume();
        }
    }

    /**
     * 在主Activity的onStop()中调用
     */
    public void onStop() {
        SDKLogger.d(TAG, "onStop");
        for (IActivity act : iActivities) {
            act.onStop();
        }
    }

    /**
     * 在主Activity的onDestroy()中调用
     */
    public void onDestroy() {
        SDKLogger.d(TAG, "onDestroy");
        for (IActivity act : iActivities) {
            act.onDestroy();
        }
    }

    /**
     * 在主Activity的onNewIntent()中调用
     */
    public void onNewIntent(Intent newIntent) {
        SDKLogger.d(TAG, "onNewIntent");
        for (IActivity act : iActivities) {
            act.onNewIntent(newIntent);
        }
    }

    /**
     * 在主Activity的onActivityResult()中调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLogger.d(TAG, "onActivityResult");
        for (IActivity act : iActivities) {
            // Arguments are passed on as given, so each IActivity must check requestCode itself to
            // pick out its own results.
            act.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 在主Activity的onConfigurationChanged()中调用
     */
    public void onConfigurationChanged(Configuration newConfig) {
        SDKLogger.d(TAG, "onConfigurationChanged");
        for (IActivity act : iActivities) {
            act.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKLogger.d(TAG, "onRequestPermissionsResult");
        for (IActivity act : iActivities) {
            // Permission results go to every registered IActivity, not only to the one that asked.
            act.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
