/*
 * Checks a payment request and passes it to a pay plugin. init picks the plugin: the one
 * PluginFactory creates for plugin type 2 when that type is supported, otherwise the built-in
 * SSCPay. pay validates role and order fields in a fixed order and reports the first problem to
 * the game's listener through onPay with GameListener.FAIL, so the plugin is reached only with
 * complete input.
 */
package com.valvobex.psdk;

import android.text.TextUtils;

import com.valvobex.psdk.bean.Payment;
import com.valvobex.psdk.bean.RoleInfo;
import com.valvobex.psdk.plugin.IPay;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.psdk.plugin.SSCPay;
import com.valvobex.utils.SDKLogger;

/**
 * 联运计费类
 */
public class SSPPay {
    private static final String TAG = SSPPay.class.getSimpleName();

    /**
     * Set by init; while it is null, pay reports "init not completed!" and isSupport returns
     * false.
     */
    private IPay payPlugin;

    private static SSPPay instance;

    /**
     * 获取 SSPPay 实例
     *
     * @return SSPPay
     */
    public synchronized static SSPPay getInstance() {
        if (null == instance) {
            instance = new SSPPay();
        }
        return instance;
    }

    /**
     * 初始化联运计费插件，如果不支持插件方式则会初始化默认的联运计费类
     */
    public void init() {
        if (!PluginFactory.getInstance().isSupportedPlugin(2)) {
            payPlugin = new SSCPay();
        } else {
            // The cast assumes the factory returns an IPay for type 2.
            payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        }
    }

    /**
     * 检查是否支持，如果不支持则返回false
     *
     * @return boolean
     */
    public boolean isSupport() {
        if (payPlugin == null) {
            return false;
        }
        return payPlugin.isSupportMethod("pay");
    }

    /**
     * 调起支付页面
     *
     * @param roleInfo  角色信息
     * @param payInfo   订单支付信息
     */
    public void pay(RoleInfo roleInfo, Payment payInfo) {
        // Checks run in this order and stop at the first failure: null arguments, empty server or
        // role id, empty order id or product name, a price of zero or less, then a missing plugin;
        // e.g. a price of 0 yields "order amount error!".
        if (roleInfo == null || payInfo == null) {
            SSPSDK.getInstance().getListener().onPay(GameListener.FAIL, "pay params is null");
            return;
        }
        SDKLogger.d(TAG, "pay roleInfo: " + roleInfo.toString());
        SDKLogger.d(TAG, "pay payment: " + payInfo.toString());
        if (TextUtils.isEmpty(roleInfo.getServerId()) || TextUtils.isEmpty(roleInfo.getRoleId())) {
            SSPSDK.getInstance().getListener().onPay(GameListener.FAIL, "player's server id or role id is empty");
            return;
        }
        if (TextUtils.isEmpty(payInfo.getOrderId()) || TextUtils.isEmpty(payInfo.getProductName())) {
            SSPSDK.getInstance().getListener().onPay(GameListener.FAIL, "order id or product name is empty");
            return;
        }
        if (payInfo.getProductPrice() <= 0) {
            SSPSDK.getInstance().getListener().onPay(GameListener.FAIL, "order amount error!");
            return;
        }
        // 确认插件已经初始化
        if (payPlugin == null) {
            SSPSDK.getInstance().getListener().onPay(GameListener.FAIL, "init not completed!");
            return;
        }
        payPlugin.pay(roleInfo, payInfo);
    }
}
