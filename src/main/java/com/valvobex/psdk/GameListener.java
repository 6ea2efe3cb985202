package com.valvobex.psdk;

/**
 * 游戏侧接收回调集
 */
public interface GameListener {

    /**
     * Result codes passed to every callback below; SUCCESS is 1000 and FAIL is 1001.
     */
    int SUCCESS = 1000;
    int FAIL = 1001;

    void onInit(int code); // 初始化回调

    void onLogin(int code, String msg); // 登录回调

    void onPay(int code, String msg); // 付费回调

    void onLogout(int code);  // 登出回调

    void onAntiAddiction(int code); // 防沉迷回调

    void onRealName(int code);  // 实名认证回调

    void onExit(int code); // 退出游戏回调

}
