/*
 * User plugin contract, type 1: login hands a token to LoginCallBack.doLoginVerify, and the
 * remaining calls cover account, role-data, anti-addiction and exit flows.
 */
package com.valvobex.psdk.plugin;

import com.valvobex.psdk.bean.RoleInfo;

public interface IUser extends IPlugin {

    interface LoginCallBack {
        void doLoginVerify(String token);
    }

    int PLUGIN_TYPE = 1;

    void login(LoginCallBack loginCallBack);

    void switchLogin();

    void submitExtraData(RoleInfo roleInfo);

    void showAccountCenter();

    void logout();

    void realNameRegister();

    void queryAntiAddiction();

    void showFloatIcon(boolean isOpen);

    void exit();
}
