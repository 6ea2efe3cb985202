/*
 * Hooks for application create, base-context attach and configuration change, plus the server host
 * and the request paths used with it; SSCPay, for example, posts its order request to
 * URL_PAY_ORDER.
 */
package com.valvobex.psdk.plugin;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplication {

    // shell
    void onProxyCreate();
    void onProxyAttachBaseContext(Context base);
    void onProxyConfigurationChanged(Configuration configuration);


    // shell config url
    String URL_HOST = "https://api.fusion-sdk.example";
    // 服务端初始化连接
    String URL_INIT = "/fusion-user/fusion/init";
    // 登录验证
    String URL_LOGIN_VERIFY = "/fusion-user/fusion/user/login";
    // 角色数据提交上报
    String URL_ROLE_DATA = "/report/role";
    // 上报游戏在线时长
    String URL_UPDATE_TIME = "/report/heartbeat";
    // 获取支付订单号
    String URL_PAY_ORDER = "/fusion-order/fusion/order/create";
    // 支付订单号查询
    String URL_PAY_STATUS = "/fusion-order/fusion/order/check";
    // 支付订单号通知
    String URL_PAY_NOTIFY = "/fusion-order/fusion/order/notify";
}
