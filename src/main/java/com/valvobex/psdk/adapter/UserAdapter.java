/*
 * Gives every IUser method an empty body except login, which keeps the callback so a subclass can
 * report the channel login through it later.
 */
package com.valvobex.psdk.adapter;

import com.valvobex.psdk.bean.RoleInfo;
import com.valvobex.psdk.plugin.IUser;

public abstract class UserAdapter implements IUser {

    /**
     * Callback from the latest login call; null until login runs.
     */
    protected LoginCallBack loginCallBack;

    @Override
    public void login(LoginCallBack callBack) {
        loginCallBack = callBack;
    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void showAccountCenter() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void submitExtraData(RoleInfo roleInfo) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void showFloatIcon(boolean isShow) {

    }

    @Override
    public void exit() {

    }
}
