/*
 * Fronts the game's account calls: it picks a user plugin, fetches server switches at init,
 * verifies logins with the server to get a token, reports role data, and forwards the remaining
 * calls to the plugin. setInitParams must run before init, because init posts those params. Until
 * init's response arrives, isSwitch and report stay 0, so login sends sversion 0 and the role
 * heartbeat stays off. The token from login is held here and read by role reports and by
 * PayAdapter. The forwarding methods do nothing when no plugin is set, except isSupport, which
 * returns false, and exit, which reports success at once.
 */
package com.valvobex.psdk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import com.valvobex.center.bean.UserBean;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.psdk.bean.RoleInfo;
import com.valvobex.psdk.plugin.IApplication;
import com.valvobex.psdk.plugin.IUser;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.psdk.plugin.SSCUser;
import com.valvobex.psdk.task.PeriodicThread;
import com.valvobex.sdk.BuildConfig;
import com.valvobex.utils.CrashHandler;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.http.HttpListener;
import com.valvobex.utils.http.HttpTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SSPUser {

    private static final String TAG = SSPUser.class.getSimpleName();

    /**
     * Single shared instance, created lazily by getInstance; all login state below lives on it.
     */
    private static SSPUser instance;

    /**
     * Active user plugin, set in init and possibly replaced when the init response arrives; null
     * before init, which turns the forwarding methods into no-ops.
     */
    private IUser userPlugin;

    /**
     * Server "report" value from init; an odd integer part (3.0 gives 3 % 2 == 1) turns on the
     * heartbeat thread in startPThread.
     */
    private double report = 0;
    /**
     * Server "version" value from init, sent back as sversion at login; odd on a channel build
     * swaps in SSCUser(1), even lets login save the server's account locally.
     */
    private double isSwitch;

    /**
     * Token from the login-verify response (ftoken) or from setFToken; role reports send an empty
     * string while it is null.
     */
    private String token;

    /**
     * Wall-clock millis of the last dataType 2 report, used to compute play time when dataType 4
     * arrives.
     */
    private long time;

    private PeriodicThread pThread;

    /**
     * Params posted by init; set them with setInitParams first.
     */
    private Map<String, Object> initParams;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SSPUser getInstance() {
        if (instance == null) {
            instance = new SSPUser();
        }
        return instance;
    }

    public void init() {
        if (!PluginFactory.getInstance().isSupportedPlugin(IUser.PLUGIN_TYPE)) {
            SDKLogger.d(TAG, "母包: new SSCUser()");
            // Without a channel user plugin, the SDK's own SSCUser(0) handles login.
            userPlugin = new SSCUser(0);
        } else {
            SDKLogger.d(TAG, "渠道包: (IUser)PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE)");
            userPlugin = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
        }
        // The plugin is chosen before this request, so calls made before the response use it; the
        // response may replace it later.
        new HttpTask(SSPSDK.getInstance().getContext()).doPost(IApplication.URL_INIT, initParams, new HttpListener() {
            @Override
            public void onResponse(JSONObject data) throws JSONException {
                isSwitch = data.optDouble("version", 0);
                report = data.optDouble("report", 0);
                double openCrash = data.optDouble("crash", 0);
                // The cast binds before %, so crash 3.0 gives 3 % 2 == 1 and turns crash handling
                // on, while 2.0 or 0 turns it off.
                CrashHandler.getInstance().setOpen((int) openCrash % 2 == 1);
                // An odd version switches a channel build over to the SDK's own login
                if (PluginFactory.getInstance().isSupportedPlugin(IUser.PLUGIN_TYPE) && (int) isSwitch % 2 == 1) {
                    // NO_SWITCH in dev info keeps the channel plugin and zeroes isSwitch, so login
                    // later sends sversion 0 and takes the even branch that saves the account.
                    if(PluginFactory.getInstance().getDevInfo().containsKey("NO_SWITCH")) {
                        isSwitch = 0;
                    } else {
                        SDKLogger.d(TAG,"渠道包switch: new SSCUser()");
                        userPlugin = new SSCUser(1);
                    }
                }
            }
        });
    }

    public boolean isSupport(String method) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin == null) {
            return;
        }
        // The plugin runs its own login and calls doLoginVerify with its channel data; the server
        // check below turns that into the SDK token.
        userPlugin.login(new IUser.LoginCallBack() {
            @Override
            public void doLoginVerify(final String channelInfo) {
                Map<String, Object> loginMaps = new ArrayMap<>();
                loginMaps.put("channelInfo", channelInfo);
                // A dev-info SDK_VERSION takes precedence over this build's version name.
                if (PluginFactory.getInstance().getDevInfo().containsKey("SDK_VERSION")) {
                    loginMaps.put("sdkVersion", PluginFactory.getInstance().getDevInfo().get("SDK_VERSION"));
                } else {
                    loginMaps.put("sdkVersion", BuildConfig.VERSION_NAME);
                }
                // Sends whatever isSwitch holds now, which is 0 if the init response has not
                // arrived yet.
                loginMaps.put("sversion", isSwitch);
                new HttpTask(SSPSDK.getInstance().getContext()).doPost(IApplication.URL_LOGIN_VERIFY, loginMaps, new HttpListener() {

                    @Override
                    public void onResponse(JSONObject data) throws JSONException {
                        // getString throws JSONException when ftoken is absent, so the rest of
                        // this method is skipped in that case.
                        token = data.getString("ftoken");
                        if (!TextUtils.isEmpty(token)) {
                            SSPSDK.getInstance().getListener().onLogin(GameListener.SUCCESS, token);
                        } else {
                            SSPSDK.getInstance().getListener().onLogin(GameListener.FAIL, "getToken is null!");
                        }
                        // The server's account is stored locally only on a channel build that was
                        // not switched (even isSwitch), and only when all three fields are
                        // present.
                        if (PluginFactory.getInstance().isSupportedPlugin(IUser.PLUGIN_TYPE) && (int) isSwitch % 2 == 0) {
                            if (data.has("suserId") && data.has("stoken") && data.has("sname")) {
                                UserBean user = new UserBean();
                                user.setUId(data.getLong("suserId"));
                                user.setToken(data.getString("stoken"));
                                user.setUName(data.getString("sname"));
                                user.setThird(true);
                                // Stored in seconds, not millis.
                                user.setLastLoginTime(System.currentTimeMillis() / 1000);
                                DBHelper.getInstance().init(SSPSDK.getInstance().getContext());
                                DBHelper.getInstance().saveUser(user);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        SSPSDK.getInstance().getListener().onLogin(GameListener.FAIL, msg);
                    }
                });
            }
        });
    }

    public String getFToken() {
        return token;
    }

    public void setFToken(String token) {
        this.token = token;
    }

    public void switchLogin() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.switchLogin();
    }

    @Deprecated
    public void showAccountCenter() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.showAccountCenter();
    }

    public void logout() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.logout();
    }

    public void submitExtraData(final RoleInfo roleInfo) {
        // Reports without a server or role id are dropped entirely: no request, no timer change,
        // no plugin call.
        if (TextUtils.isEmpty(roleInfo.getServerId()) || TextUtils.isEmpty(roleInfo.getRoleId())) {
            SDKLogger.d(TAG, "submitExtraData serverId or roleId is empty!");
            return;
        }
        SDKLogger.d(TAG, "submitExtraData roleInfo: " + roleInfo.toString());
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("ftoken", token == null ? "" : token);
        // Negative counts are clamped to 0 and null strings become empty.
        data.put("dataType", roleInfo.getDataType() < 0 ? 0 : roleInfo.getDataType());
        data.put("serverId", roleInfo.getServerId() == null ? "" : roleInfo.getServerId());
        data.put("serverName", roleInfo.getServerName() == null ? "" : roleInfo.getServerName());
        data.put("roleId", roleInfo.getRoleId() == null ? "" : roleInfo.getRoleId());
        data.put("roleName", roleInfo.getRoleName() == null ? "" : roleInfo.getRoleName());
        data.put("roleLevel", roleInfo.getRoleLevel() < 0 ? 0 : roleInfo.getRoleLevel());
        data.put("vipLevel", roleInfo.getVipLevel() < 0 ? 0 : roleInfo.getVipLevel());
        // dataType 2 starts a session and the heartbeat; dataType 4 ends it, sending whole elapsed
        // seconds (125,900 ms later gives 125), and stops the thread.
        if (roleInfo.getDataType() == 2) {
            time = System.currentTimeMillis();
            startPThread(roleInfo);
        } else if (roleInfo.getDataType() == 4) {
            data.put("time", (System.currentTimeMillis() - time) / 1000);
            stopPThread();
        }
        // The server report is sent even when no plugin is set; the plugin is told afterwards.
        new HttpTask(SSPSDK.getInstance().getContext()).doPost(IApplication.URL_ROLE_DATA, data, null, 2, null);
        if (userPlugin == null) {
            return;
        }
        userPlugin.submitExtraData(roleInfo);
    }

    @SuppressLint("HandlerLeak")
    private void startPThread(RoleInfo roleInfo) {
        // An even report, including 0 before init answers, leaves the heartbeat off.
        if ((int) report % 2 == 0) {
            return;
        }
        // A running heartbeat is interrupted and dropped, so a repeated dataType 2 leaves only one
        // running.
        if (pThread != null && pThread.isAlive()) {
            pThread.interrupt();
            pThread = null;
        }
        // These params are fixed now, so a token set later does not reach this thread.
        Map<String, Object> param = new ArrayMap<>();
        param.put("dataType", 1);
        param.put("ftoken", token == null ? "" : token);
        param.put("serverId", roleInfo.getServerId());
        param.put("roleId", roleInfo.getRoleId());
        // Messages are handled on the main looper, so the logout and the Toast run on the UI
        // thread; msg.obj must be a String or the cast fails.
        pThread = new PeriodicThread(param, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                logout();
                Toast.makeText(SSPSDK.getInstance().getContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
            }
        });
        pThread.start();
    }

    private void stopPThread() {
        // The reference is cleared only for a live thread; a finished one stays referenced until
        // startPThread replaces it.
        if (pThread != null && pThread.isAlive()) {
            pThread.interrupt();
            pThread = null;
        }
    }

    @Deprecated
    public void realNameRegister() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.realNameRegister();
    }

    public void queryAntiAddiction() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.queryAntiAddiction();
    }

    @Deprecated
    public void showFloatIcon(boolean isShow) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.showFloatIcon(isShow);
    }

    public boolean hasExitUI() {
        // Returns false when no plugin is set.
        return isSupport("exit");
    }

    public void exit() {
        if (userPlugin == null) {
            // With no plugin, exit success is reported at once so the game still receives onExit.
            SSPSDK.getInstance().getListener().onExit(GameListener.SUCCESS);
            return;
        }
        userPlugin.exit();
    }

    public void setInitParams(Map<String, Object> ext) {
        // Stores the map reference as given; must precede init.
        this.initParams = ext;
    }

}
