package com.valvobex.center;

/**
 * <p>SDK 通知处理回调。</p>
 *
 */

public interface SDKListener {
    int SUCCESS = 1000;
    int FAIL = 1001;

    /**
     * <p>SDK初始化结果</p>
     *
     * @param code 初始化返回代码，值为 @{@link #SUCCESS @SUCCESS} 或 @{@link #FAIL @FAIL}
     * @param msg  详细描述
     */
    void onInit(int code, String msg);

    /**
     * <p>SDK登录结果。</p>
     *
     * @param code 登录返回代码
     * @param msg  登录返回的错误信息
     */
    void onLogin(int code, String msg);

    /**
     * <p>登出回调接口。
     * <p>调用 {@link SSCenter#logout()} 注销登录账号后 onLogout 回调接口才会回调。</p>
     *
     * @param code 注销返回代码，值为 @{@link #SUCCESS @SUCCESS} 或 @{@link #FAIL @FAIL}
     * @param msg  详细描述
     */
    void onLogout(int code, String msg);

    /**
     * user realname callback
     *
     * @param age 用户年龄段
     */
    void onRealName(int age);

    /**
     * try to exit game
     */
    void onExit();
}
