/*
 * Collects a real name and an ID card number, asks for confirmation, and submits them to verify
 * the current user's identity. Every dismissal reports to the SDK listener: SUCCESS only if a
 * verification response came first, FAIL otherwise. On success it stores the returned age on the
 * user and resets and saves the logged-in time. It then starts anti-addiction handling with the
 * mode and holiday values from the response.
 */
package com.valvobex.center.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valvobex.center.SDKListener;
import com.valvobex.center.SSCenter;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.controller.LoginController;
import com.valvobex.center.controller.UserAction;
import com.valvobex.utils.IdcardNoValidateUtil;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.http.HttpListener;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameDialog extends BaseDialog {
    /**
     * Set only by a successful verification response, and read by the dismiss listener to choose
     * SUCCESS or FAIL.
     */
    private boolean isSuccess = false;

    public RealNameDialog(Context context, final View.OnClickListener closeListener) {
        super(context);
        setContentView(ResourceHelper.getIdByName(mContext, "layout", "ssc_id_verify"));
        // The two setView flags are chosen by whether a close listener was given.
        if (null == closeListener)
            setView(ResourceHelper.getStringById(mContext, "ssc_real_name_title"), true, false);
        else setView(ResourceHelper.getStringById(mContext, "ssc_real_name_title"), false, true);
        // Back and outside taps cannot close the dialog, so it ends only through the title
        // controls or a successful verification.
        setCancelable(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isSuccess)
                    SSCenter.getInstance().getListener().onRealName(SDKListener.SUCCESS);
                else SSCenter.getInstance().getListener().onRealName(SDKListener.FAIL);
            }
        });
        final EditText et_id = findViewById(ResourceHelper.getIdByName(mContext, "id", "ssc_et_id_num"));
        final EditText et_name = findViewById(ResourceHelper.getIdByName(mContext, "id", "ssc_et_name"));
        findViewById(ResourceHelper.getIdByName(mContext, "id", "title_left")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog first, which reports FAIL, and then logs the user out.
                dismiss();
                SSCenter.getInstance().logout();
            }
        });
        findViewById(ResourceHelper.getIdByName(mContext, "id", "title_right")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                closeListener.onClick(v);
            }
        });
        findViewById(ResourceHelper.getIdByName(mContext, "id", "ssc_btn_id_bind")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String name = et_name.getText().toString().trim();
                final String num = et_id.getText().toString().trim();
                Pattern p = Pattern.compile("^[\u4e00-\u9fa5.\u00b7\u36c3\u4dae]{0,}$");
                // The name must be non-empty and use only characters from the pattern's set. The
                // {0,} quantifier would accept an empty string, so the isEmpty check is what
                // rejects it.
                if (TextUtils.isEmpty(name) || !p.matcher(name).matches()) {
                    SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_real_name_hint"), false, true);
                    return;
                }
                // The ID number must pass the 18-character ID card check in IdcardNoValidateUtil.
                if (TextUtils.isEmpty(num) || !IdcardNoValidateUtil.is18ByteIdCardComplex(num)) {
                    SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_id_card_hint"), false, true);
                    return;
                }
                // The request is sent only after the user confirms in this second dialog. Cancel
                // leaves the entered data in place.
                NormalDialog normalDialog = new NormalDialog(mContext, ResourceHelper.getStringById(mContext, "ssc_real_name_remain"),
                        ResourceHelper.getStringById(mContext, "ssc_cancel"),
                        null,
                        ResourceHelper.getStringById(mContext, "ssc_positive"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UserAction.idVerify(mContext, LoginController.getInstance().getCurrUser().getToken(), name, num, new HttpListener() {
                                    @Override
                                    public void onResponse(JSONObject data) throws JSONException {
                                        SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_real_name_success"), false, true);
                                        // isSuccess is set before dismiss() so that the dismiss
                                        // listener reports SUCCESS.
                                        isSuccess = true;
                                        dismiss();
                                        // getInt throws JSONException if age is missing, which
                                        // stops all the later steps.
                                        LoginController.getInstance().getCurrUser().setAge(data.getInt("age"));
                                        // The logged-in time is reset to 0 before both saves, so
                                        // the stored user restarts its count from zero.
                                        LoginController.getInstance().getCurrUser().setLoginedTime(0);
                                        DBHelper.getInstance().saveUser(LoginController.getInstance().getCurrUser());
                                        DBHelper.getInstance().updateLoginedTime(LoginController.getInstance().getCurrUser());
                                        JSONObject params = new JSONObject();
                                        // optInt falls back to 0 when a value is absent from the
                                        // response.
                                        params.put("antiAddicationMode", data.optInt("antiAddicationMode"));
                                        params.put("isHoliday", data.optInt("isHoliday"));
                                        // The context is cast to Activity, so this dialog must be
                                        // created with an Activity context.
                                        LoginController.getInstance().doAntiAddiction((Activity) mContext, params);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        SSToast.showToast(mContext, msg, false, true);
                                    }
                                });
                            }
                        });
                normalDialog.show();
            }
        });
    }
}
