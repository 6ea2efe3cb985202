/*
 * Builds the request parameters for each account operation and posts them with HttpTask. The
 * operations are SDK init with emulator-check results, token, password, SMS-code and third-party
 * logins, a registration lookup, sending a code, phone binding and identity verification. Each
 * method fills an ArrayMap with the server's field names and calls doPost once, with a relative
 * path and 1 as the fourth argument. Results reach the caller only through the HttpListener. Most
 * calls pass a new BaseDialog, while init, thirdLogin and sendVCode pass null.
 */
package com.valvobex.center.controller;

import android.content.Context;
import android.util.ArrayMap;

import com.valvobex.center.widget.BaseDialog;
import com.valvobex.utils.CheckEmulatorUtil;
import com.valvobex.utils.http.HttpListener;
import com.valvobex.utils.http.HttpTask;

import java.util.ArrayList;
import java.util.List;

//帐号相关逻辑操作类
public class UserAction {

    /**
     * The paths carry no scheme or host. Only URL_CENTER_INIT is public; the others are private to
     * this class.
     */
    public static final String URL_CENTER_INIT = "/user/s/init";
    private static final String URL_CENTER_ISREGISTERED = "/user/s/u/isRegistered";
    private static final String URL_CENTER_TOKEN = "/user/s/u/tokenLogin";
    private static final String URL_CENTER_LOGIN = "/user/s/u/login";

    private static final String URL_CENTER_PLOGIN = "/user/s/u/vcodeLogin";
    private static final String URL_CENTER_TLOGIN = "/user/s/u/thirdTokenLogin";
    private static final String URL_CENTER_VCODE = "/user/s/u/sendVCode";
    private static final String URL_CENTER_BIND = "/user/s/u/bindPhone";
    private static final String URL_CENTER_IDCARD = "/user/s/u/idVerify";

    /**
     * Unlike the paths above, this is a full URL. ThirdLoginController shows it as the
     * user-agreement link on the one-tap auth page.
     */
    public static final String URL_USER_PROTOCOL = "http://h5uc.example/userAgreement";

    //sdk初始化
    public static void init(Context cxt, HttpListener listener) {
        //判断是否模拟器
        List<String> lst = new ArrayList<>();
        // lst starts empty and is passed in for readSysProperty to fill. The returned result's
        // getResult and getValue are sent as emulator and hardwareInfo.
        CheckEmulatorUtil.CheckResult ret = CheckEmulatorUtil.readSysProperty(cxt, lst);
        // The list is copied into an exactly sized String array, so hardwareHitSerialId is sent as
        // an array rather than a List.
        String[] list = lst.toArray(new String[lst.size()]);

        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("emulator", ret.getResult());
        paramsMap.put("hardwareHitSerialId", list);
        paramsMap.put("hardwareInfo", ret.getValue());

        HttpTask task = new HttpTask(cxt);
        task.doPost(URL_CENTER_INIT, paramsMap, listener, 1, null);
    }

    //token登录
    public static void token(Context cxt, String token, HttpListener listener) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("token", token);

        HttpTask task = new HttpTask(cxt);
        // A fresh BaseDialog is built from cxt on every call, so cxt must be a context that can
        // host a dialog, such as an Activity.
        task.doPost(URL_CENTER_TOKEN, paramsMap, listener, 1, new BaseDialog(cxt, false));
    }

    //查询手机号码是否已注册
    public static void query(Context cxt, int areaCode, String phone, String vcode, HttpListener listener) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("areaCode", areaCode);
        paramsMap.put("phone", phone);
        // query sends the same three fields as smsLogin; only the path differs.
        paramsMap.put("vcode", vcode);

        HttpTask task = new HttpTask(cxt);
        task.doPost(URL_CENTER_ISREGISTERED, paramsMap, listener, 1, new BaseDialog(cxt, false));
    }

    //手机号码验证码登录
    public static void smsLogin(Context cxt, int areaCode, String phone, String vcode, HttpListener listener) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("areaCode", areaCode);
        paramsMap.put("phone", phone);
        paramsMap.put("vcode", vcode);

        HttpTask task = new HttpTask(cxt);
        task.doPost(URL_CENTER_PLOGIN, paramsMap, listener, 1, new BaseDialog(cxt, false));
    }

    //帐号登录
    public static void login(Context cxt, String uname, String pwd, HttpListener listener) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("uname", uname);
        paramsMap.put("password", pwd);

        HttpTask task = new HttpTask(cxt);
        task.doPost(URL_CENTER_LOGIN, paramsMap, listener, 1, new BaseDialog(cxt, false));
    }

    //第三方登录
    public static void thirdLogin(Context cxt, int type, String token, HttpListener listener) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        // type identifies the sign-in source, and ThirdLoginController sends 1 with the carrier
        // token. No dialog is passed; that caller hides the auth SDK's own loading in its
        // listener.
        paramsMap.put("type", type);
        paramsMap.put("token", token);

        HttpTask task = new HttpTask(cxt);
        task.doPost(URL_CENTER_TLOGIN, paramsMap, listener, 1, null);
    }

    //发送验证码
    public static void sendVCode(Context cxt, int type, int areaCode, String phone, HttpListener listener) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        // This type is a separate sendVCode parameter, set by the caller and unrelated to
        // thirdLogin's type.
        paramsMap.put("type", type);
        paramsMap.put("areaCode", areaCode);
        paramsMap.put("phone", phone);

        HttpTask task = new HttpTask(cxt);
        task.doPost(URL_CENTER_VCODE, paramsMap, listener, 1, null);
    }

    //绑定手机号
    public static void bind(Context cxt, String token, int areaCode, String phone, String vcode, HttpListener listener) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        // bind and idVerify both send the user's token along with their own fields.
        paramsMap.put("token", token);
        paramsMap.put("areaCode", areaCode);
        paramsMap.put("phone", phone);
        paramsMap.put("vcode", vcode);

        HttpTask task = new HttpTask(cxt);
        task.doPost(URL_CENTER_BIND, paramsMap, listener, 1, new BaseDialog(cxt, false));
    }

    //实名认证
    public static void idVerify(Context cxt, String token, String realName, String idCard, HttpListener listener) {
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("token", token);
        paramsMap.put("realName", realName);
        paramsMap.put("idCard", idCard);

        HttpTask task = new HttpTask(cxt);
        task.doPost(URL_CENTER_IDCARD, paramsMap, listener, 1, new BaseDialog(cxt, false));
    }
}
