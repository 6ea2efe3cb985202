/*
 * User plugin that connects the game's user flow to SSCenter. Building it swaps in an activity
 * adapter that forwards configuration changes, starts SSCenter and registers one listener that
 * turns SSCenter's init, login, logout, real-name and exit results into GameListener calls and
 * ad-tracking reports. Most other methods forward straight to SSCenter. On login success the
 * listener calls loginCallBack, which login hands to super.login before starting the SSCenter
 * login.
 */
package com.valvobex.psdk.plugin;

import android.content.res.Configuration;
import android.util.ArrayMap;

import com.valvobex.center.SDKListener;
import com.valvobex.center.SSCenter;
import com.valvobex.center.bean.RoleBean;
import com.valvobex.psdk.GameListener;
import com.valvobex.psdk.SSPAdTracking;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.adapter.ActivityAdapter;
import com.valvobex.psdk.adapter.UserAdapter;
import com.valvobex.psdk.bean.RoleInfo;

import java.util.Arrays;
import java.util.Map;

public class SSCUser extends UserAdapter {
    private static final String[] supportedMethods = new String[]{"login", "switch", "logout", "query", "exit"};

    public SSCUser(final int flag) {
        // Drops the adapter at index 0, if the list has any, before registering this plugin's own
        // adapter.
        if (SSPSDK.getInstance().getActivities() != null && SSPSDK.getInstance().getActivities().size() > 0)
            SSPSDK.getInstance().getActivities().remove(0);
        SSPSDK.getInstance().setActivity(new ActivityAdapter() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // 通知sdk横竖屏切换
                SSCenter.getInstance().onConfigurationChanged();
            }
        });

        SSCenter.getInstance().init(SSPSDK.getInstance().getContext(), new SDKListener() {
            @Override
            public void onInit(int code, String message) {
                // Init results reach the game only when flag is 0; with any other flag the init
                // outcome is not forwarded from here.
                if (flag == 0) {
                    if (code == SDKListener.SUCCESS) {
                        SSPSDK.getInstance().getListener().onInit(GameListener.SUCCESS);
                    } else {
                        SSPSDK.getInstance().getListener().onInit(GameListener.FAIL);
                    }
                }
            }

            @Override
            public void onLogin(int code, String message) {
                if (code == SDKListener.SUCCESS) {
                    // On success the message carries the login token: it goes to the verify
                    // callback and, as id, to ad tracking with method ssc. On failure the message
                    // is passed to the game as the error text.
                    loginCallBack.doLoginVerify(message);
                    Map<String, Object> map = new ArrayMap<>();
                    map.put("method", "ssc");
                    map.put("id", message);
                    SSPAdTracking.getInstance().onLogin(map);
                } else {
                    SSPSDK.getInstance().getListener().onLogin(GameListener.FAIL, message);
                }
            }

            @Override
            public void onLogout(int code, String message) {
                if (code == SDKListener.SUCCESS) {
                    SSPSDK.getInstance().getListener().onLogout(GameListener.SUCCESS);
                } else {
                    SSPSDK.getInstance().getListener().onLogout(GameListener.FAIL);
                }
            }

            @Override
            public void onRealName(int code) {
                // The code is ignored, and the game receives the user age that SSCenter currently
                // reports.
                SSPSDK.getInstance().getListener().onAntiAddiction(SSCenter.getInstance().getUserAge());
            }

            @Override
            public void onExit() {
                SSPSDK.getInstance().getListener().onExit(GameListener.SUCCESS);
            }
        });
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Matching is exact against the five names, so for example "switch" is supported but
        // "switchLogin" is not.
        return Arrays.asList(supportedMethods).contains(method);
    }

    @Override
    public void login(LoginCallBack loginCallBack) {
        super.login(loginCallBack);
        SSCenter.getInstance().login();
    }

    @Override
    public void switchLogin() {
        // Switching account is done by logging out of SSCenter; the result arrives through
        // onLogout above.
        SSCenter.getInstance().logout();
    }

    @Override
    public void logout() {
        SSCenter.getInstance().logout();
    }

    @Override
    public void queryAntiAddiction() {
        SSPSDK.getInstance().getListener().onAntiAddiction(SSCenter.getInstance().getUserAge());
    }

    @Override
    public void submitExtraData(RoleInfo roleInfo) {
        RoleBean roleBean = new RoleBean();
        roleBean.setRoleId(roleInfo.getRoleId());
        roleBean.setRoleName(roleInfo.getRoleName());
        roleBean.setServerId(roleInfo.getServerId());
        roleBean.setServerName(roleInfo.getServerName());
        roleBean.setRoleLevel(roleInfo.getRoleLevel());
        // Every call refreshes the role that SSCenter holds, whatever the data type.
        SSCenter.getInstance().setRoleBean(roleBean);

        // 创建角色时上报注册
        if (roleInfo.getDataType() == 1) {
            Map<String, Object> map = new ArrayMap<>();
            map.put("type", "2");
            map.put("id", roleInfo.getRoleId());
            SSPAdTracking.getInstance().onRegister(map);
        }
    }

    @Override
    public void exit() {
        SSCenter.getInstance().exit();
    }
}
