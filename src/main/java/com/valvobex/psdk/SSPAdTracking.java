/*
 * Relays ad-tracking events to a plugin obtained from PluginFactory. The shared instance comes
 * from getInstance, and init must run first to fetch the plugin. Until then, or if the factory
 * yields null, each event method does nothing and isSupport returns false.
 */
package com.valvobex.psdk;

import com.valvobex.psdk.plugin.IAdTracking;
import com.valvobex.psdk.plugin.PluginFactory;

import java.util.Map;

/**
 * 广告追踪类
 */

public class SSPAdTracking {

    /**
     * Null until init; each method checks it before forwarding.
     */
    private IAdTracking adtPlugin;

    private static SSPAdTracking instance;

    /**
     * 获取 SSPAdTracking 实例
     *
     * @return SSPAdTracking
     */
    public synchronized static SSPAdTracking getInstance() {
        if (null == instance) {
            instance = new SSPAdTracking();
        }
        return instance;
    }

    /**
     * 初始化广告追踪插件
     */
    public void init() {
        // Calling init again asks the factory again and overwrites this field.
        adtPlugin = (IAdTracking) PluginFactory.getInstance().initPlugin(IAdTracking.PLUGIN_TYPE);
    }

    /**
     * 方法是否支持
     *
     * @param type 方法
     * @return true 支持
     */
    public boolean isSupport(String type) {
        if (adtPlugin == null) {
            return false;
        }
        // The plugin itself decides whether the named method is supported.
        return adtPlugin.isSupportMethod(type);
    }

    /**
     * 广告激活
     *
     * @param data 数据字典
     */
    public void onActive(Map<String, Object> data) {
        if (adtPlugin == null) {
            return;
        }
        // The data map is handed to the plugin as given.
        adtPlugin.onActive(data);
    }

    public void onRegister(Map<String, Object> data) {
        if (adtPlugin == null) {
            return;
        }
        adtPlugin.onRegister(data);
    }

    public void onLogin(Map<String, Object> data) {
        if (adtPlugin == null) {
            return;
        }
        adtPlugin.onLogin(data);
    }

    public void onPurchase(Map<String, Object> data) {
        if (adtPlugin == null) {
            return;
        }
        adtPlugin.onPurchase(data);
    }

    public void onCustomEvent(Map<String, Object> data) {
        if (adtPlugin == null) {
            return;
        }
        adtPlugin.onCustomEvent(data);
    }
}
