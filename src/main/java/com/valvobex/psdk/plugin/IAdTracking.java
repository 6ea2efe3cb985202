package com.valvobex.psdk.plugin;

import java.util.Map;

public interface IAdTracking extends IPlugin {

    /**
     * Plugin type key for ad tracking; must match the numeric type attribute given to this plugin
     * in the plugins XML.
     */
    int PLUGIN_TYPE = 3;

    /**
     * 用户激活
     */
    void onActive(Map<String, Object> val);

    /**
     * 角色注册行为上报
     */
    void onRegister(Map<String, Object> val);

    /**
     * 角色登录行为上报
     */
    void onLogin(Map<String, Object> val);

    /**
     * 付费行为上报
     */
    void onPurchase(Map<String, Object> val);

    /**
     * 普通事件上报
     */
    void onCustomEvent(Map<String, Object> val);
}
