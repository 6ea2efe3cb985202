/*
 * Provides the SDK entry point as a lazily created singleton that holds the game activity, the
 * listener and a login status. init must succeed first: it fetches server configuration, saves it
 * to shared preferences and moves the status to Initialized before login is accepted. login,
 * logout and getUserAge check the status by enum ordinal. exit and the emulator prompt tear down
 * helpers and drop the singleton, so the next getInstance builds a new one.
 */
package com.valvobex.center;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.valvobex.center.bean.RoleBean;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.controller.Floating;
import com.valvobex.center.controller.LoginController;
import com.valvobex.center.controller.UserAction;
import com.valvobex.center.widget.ContactDialog;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.RealNameDialog;
import com.valvobex.center.widget.SSToast;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSCenter {
    /**
     * Declaration order matters because status checks compare ordinals, so Logouted still counts
     * as past initialization.
     */
    public enum Status {
        Default,
        Initialized,
        Logined,
        Logouted
    }

    private static SSCenter mCenter;

    private Activity mActivity;
    private SDKListener mListener;
    private RoleBean roleBean;
    private NormalDialog dialog;

    //  login frequence
    private long lastLoginCall;
    private Status status = Status.Default;

    /**
     * Synchronized so that concurrent first calls share one instance. The field is reset to null
     * on exit.
     */
    public static synchronized SSCenter getInstance() {
        if (mCenter == null)
            mCenter = new SSCenter();
        return mCenter;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public SDKListener getListener() {
        return mListener;
    }

    public RoleBean getRoleBean() {
        return roleBean;
    }

    public void setRoleBean(RoleBean roleBean) {
        this.roleBean = roleBean;
    }

    /**
     * <p>SDK初始化接口。</p>
     * <p>初始化接口会初始化 SDK 内部的相关配置，获取到初始化状态后， 才能调用其他业务接口。</p>
     *
     * @param activity 游戏 Activity
     * @param listener 回调对象
     */
    public void init(Activity activity, SDKListener listener) {
        mActivity = activity;
        mListener = listener;

        DBHelper.getInstance().init(mActivity);

        UserAction.init(activity, new HttpListener() {
            @Override
            public void onResponse(JSONObject resp) {
                // Stores contact and auth configuration from the response. A missing areaCode
                // array is saved as an empty string.
                Map<String, String> datas = new ArrayMap<>();
                datas.put("customerQQ", resp.optString("customerQQ"));
                datas.put("customerTEL", resp.optString("customerTEL"));
                datas.put("wxOfficeNo", resp.optString("wxOfficeNo"));
                datas.put("aliPhoneAuthKey", resp.optString("aliPhoneAuthKey"));
                datas.put("", resp.optString(""));
                JSONArray areas = resp.optJSONArray("areaCode");
                datas.put("areas", areas == null ? "" : areas.toString());
                SDKUtils.saveSP(mActivity, datas);
                String errCode = resp.optString("errorCode");
                // Only a response without an errorCode marks the SDK initialized. Otherwise the
                // listener gets the code and a blocking prompt is shown.
                if (TextUtils.isEmpty(errCode)) {
                    status = Status.Initialized;
                    mListener.onInit(SDKListener.SUCCESS, "init success!");
                } else {
                    mListener.onInit(SDKListener.FAIL, errCode);
                    emulatorTip(errCode);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                SSToast.showToast(mActivity, msg, false, true);
                mListener.onInit(SDKListener.FAIL, msg);
            }
        });
    }

    private void emulatorTip(String errCode) {
        String msg = ResourceHelper.getStringById(mActivity, "ssc_emulator_tips") + errCode;
        // The contact button opens ContactDialog and shows this dialog again when that one closes.
        // Since cancel is disabled, the user can only stay in the prompt or quit.
        dialog = new NormalDialog(mActivity, msg, ResourceHelper.getStringById(mActivity, "ssc_contact_us_title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactDialog contactDialog = new ContactDialog(mActivity);
                contactDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SSCenter.this.dialog.show();
                    }
                });
                contactDialog.show();
            }
        }, ResourceHelper.getStringById(mActivity, "ssc_exit_yes"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting releases the database, drops the listener and the singleton, and
                // finishes the game activity.
                DBHelper.getInstance().destroy();
                mListener = null;
                mCenter = null;
                mActivity.finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * <p>用户登录接口。</p>
     */
    public void login() {
        // Rejects login until init has succeeded. Default is the only status ranked below
        // Initialized.
        if (status.ordinal() < Status.Initialized.ordinal()) {
            mListener.onLogin(SDKListener.FAIL, "not init success!");
            return;
        }
        // Allows at most one call per three whole seconds: with lastLoginCall at 100, a call at
        // 102 fails and one at 103 proceeds. lastLoginCall starts at zero, so the first call
        // passes.
        if (System.currentTimeMillis() / 1000 - lastLoginCall < 3) {
            mListener.onLogin(SDKListener.FAIL, "frequently call login!");
            return;
        }
        // Removes the floating view of the current session before logging in again.
        if (status.ordinal() == Status.Logined.ordinal()) Floating.getInstance().destroyFloat();
        lastLoginCall = System.currentTimeMillis() / 1000;
        // Clears the stored role so the new session does not carry over the previous one's.
        roleBean = null;
        LoginController.getInstance().login(mActivity);
    }

    /**
     * <p>获取用户年龄接口</p>
     *
     * @return 未登录时返回 0
     */
    public int getUserAge() {
        // Only a Logined status reads the current user. Any other status yields 0.
        if (status.ordinal() != Status.Logined.ordinal()) return 0;
        return LoginController.getInstance().getCurrUser().getAge();
    }

    /**
     * <p>弹出实名提示框，确认后打开实名认证窗口</p>
     */
    public void realName() {
        new NormalDialog(mActivity, "", "", null, ResourceHelper.getStringById(mActivity, "ssc_right_ok"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RealNameDialog(mActivity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }).show();
    }

    /**
     * <p>当游戏重写Activity的{@link Activity#onConfigurationChanged(Configuration newConfig)}事件时，在事件中需要调用此函数。</p>
     */
    public void onConfigurationChanged() {
        Floating.getInstance().onConfigurationChanged();
    }

    /**
     * <p>注销当前登录账号接口。</p>
     * <p>注销成功后回调 {@link SDKListener#onLogout(int code, String msg)}。</p>
     */
    public void logout() {
        // Ignored unless logged in, so no onLogout is sent in any other state.
        if (status.ordinal() != Status.Logined.ordinal()) return;
        LoginController.getInstance().destroy();
        Floating.getInstance().destroyFloat();
        status = Status.Logouted;
        mListener.onLogout(SDKListener.SUCCESS, "logout success!");
    }

    /**
     * <p>退出游戏SDK。</p>
     * <p>当游戏退出时（退出程序），需要调用本接口。</p>
     * <p>用户在确认框中确认退出后，SDKListener 的监听函数 onExit() 被回调。</p>
     */
    public void exit() {
        // runOnUiThread posts the dialog to the UI thread, so exit can be called from another
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new NormalDialog(mActivity, ResourceHelper.getStringById(mActivity, "ssc_exit_tips"), "",
                        null, ResourceHelper.getStringById(mActivity, "ssc_exit_yes"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirmation, releases the login controller, floating view and
                        // database, then calls onExit before dropping the listener and the
                        // singleton.
                        LoginController.getInstance().destroy();
                        Floating.getInstance().destroyFloat();
                        DBHelper.getInstance().destroy();
                        mListener.onExit();
                        mListener = null;
                        mCenter = null;
                    }
                }).show();
            }
        });
    }

}
