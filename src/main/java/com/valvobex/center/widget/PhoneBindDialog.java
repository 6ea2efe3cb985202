/*
 * Collects a phone number and a verification code, and binds that phone to the user who is logged
 * in. The constructor wires the views. A tap on the area-code row opens a popup of area entries
 * read from shared preferences, and picking one updates areaCode and its label. The send-code
 * label and the bind button both go through onClick. It checks the phone first, then either
 * requests a code and starts a 60-second resend countdown, or submits the bind and on success
 * saves the phone on the current user.
 */
package com.valvobex.center.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvobex.center.adapter.AreaListAdapter;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.controller.LoginController;
import com.valvobex.center.controller.UserAction;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneBindDialog extends BaseDialog implements View.OnClickListener {
    private EditText et_phone, et_code;
    private TextView tv_vcode;
    private ImageView iv_clear_phone;
    private PopupWindow popupWindow;
    private TextView tv_acode;
    /**
     * Country calling code sent with both requests. It starts at 86, and onClick applies the
     * 11-digit format check only while it is 86.
     */
    private int areaCode;
    /**
     * Anchor for the area popup. Its measured height is used as a negative offset, so the popup
     * opens over this row rather than below it.
     */
    private LinearLayout ll_edit;

    public PhoneBindDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        super(context);
        areaCode = 86;
        setContentView(ResourceHelper.getIdByName(mContext, "layout", "ssc_phone_bind"));
        setView(ResourceHelper.getStringById(mContext, "ssc_bind_title"), false, false);
        ll_edit = findViewById(ResourceHelper.getIdByName(mContext, "id", "ll_edit"));
        et_phone = findViewById(ResourceHelper.getIdByName(mContext, "id", "et_phone"));
        iv_clear_phone = findViewById(ResourceHelper.getIdByName(mContext, "id", "iv_clear_phone"));
        et_code = findViewById(ResourceHelper.getIdByName(mContext, "id", "et_code"));
        tv_acode = findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_area_code"));
        tv_vcode = findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_vcode"));
        // The same listener serves the send-code label and the bind button, and onClick tells them
        // apart by view id.
        tv_vcode.setOnClickListener(this);
        findViewById(ResourceHelper.getIdByName(mContext, "id", "btn_bind")).setOnClickListener(this);
        findViewById(ResourceHelper.getIdByName(mContext, "id", "rl_area_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAreaCode();
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the phone field has text: typing one digit
                // shows it, and deleting that digit hides it again.
                if (TextUtils.isEmpty(et_phone.getText())) {
                    iv_clear_phone.setVisibility(View.GONE);
                } else {
                    iv_clear_phone.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_clear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phone.setText("");
            }
        });
        // The caller's listener is attached last and runs on every dismissal, including the one
        // after a successful bind.
        setOnDismissListener(onDismissListener);

    }

    private void selectAreaCode() {
        // The popup is built once and then cached, so later taps only hide the keyboard and show
        // it again.
        if (popupWindow != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            popupWindow.showAsDropDown(ll_edit, 0, -ll_edit.getMeasuredHeight());
        } else {
            List<String> areas = new ArrayList<>();
            try {
                // With no stored list, the default empty string makes the JSONArray constructor
                // throw. The exception is swallowed and areas stays empty.
                JSONArray jsonArray = new JSONArray(SDKUtils.getSP(mContext, "areas", ""));
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        areas.add(jsonArray.getString(i));
                    }
                }
            } catch (Exception e) {

            }
            // On an empty list the popup stays null, so the next tap reads preferences again.
            if (areas.size() == 0) {
                SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_area_select_tip"), false, true);
                return;
            }
            final AreaListAdapter adapter = new AreaListAdapter(mContext, areas);
            ListView lv = new ListView(mContext);
            lv.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
            lv.setDividerHeight(1);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    // Each entry needs a '+' followed by an integer. Splitting "X+852" on '+'
                    // gives ["X", "852"], so areaCode becomes 852 and the label shows "+852".
                    String[] area = areas.get(position).split("\\+");
                    areaCode = Integer.parseInt(area[1]);
                    tv_acode.setText("+" + areaCode);
                }
            });
            popupWindow = new PopupWindow(lv, SDKUtils.dip2px(mContext, 280), SDKUtils.dip2px(mContext, 150));
            // Being focusable and outside-touchable lets a tap outside the list, or the back key,
            // close the popup.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setClippingEnabled(false);
            // The soft keyboard is hidden first so it does not cover the dropdown.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            popupWindow.showAsDropDown(ll_edit, 0, -ll_edit.getMeasuredHeight());
        }
    }

    @Override
    public void onClick(View v) {
        // For area 86 the phone must be exactly 11 digits starting with 1. For example,
        // 13800000000 passes and the 10-digit 1380000000 fails.
        Pattern p = Pattern.compile("^[1][0123456789]\\d{9}$");
        final String phone = et_phone.getText().toString().trim();
        // Both buttons need a non-empty phone, so an empty field blocks the code request and the
        // bind alike.
        if (TextUtils.isEmpty(phone)) {
            SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_hint_phone"), false, true);
            return;
        }
        if (areaCode == 86 && !p.matcher(phone).matches()) {
            SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_phone_error"), false, true);
            return;
        }
        if (v.getId() == ResourceHelper.getIdByName(mContext, "id", "tv_vcode")) {
            // The label is disabled before the request so repeated taps cannot send several codes.
            // It is enabled again on failure or when the countdown ends.
            tv_vcode.setEnabled(false);
            UserAction.sendVCode(mContext, 2, areaCode, phone, new HttpListener() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_send_success"), false, true);
                    // Counts down 60 seconds in 1-second ticks, and the label shows whole seconds
                    // left. For example, 59999 ms remaining shows "59s".
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {
                            tv_vcode.setText(l / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            tv_vcode.setEnabled(true);
                            tv_vcode.setText(ResourceHelper.getStringById(mContext, "ssc_send_again"));
                        }
                    }.start();

                }

                @Override
                public void onFailed(int code, String msg) {
                    SSToast.showToast(mContext, msg, false, true);
                    tv_vcode.setEnabled(true);
                }
            });
        }
        // This branch runs only for the bind button. The send-code branch above does not return,
        // but its id cannot match here.
        if (v.getId() == ResourceHelper.getIdByName(mContext, "id", "btn_bind")) {
            String vcode = et_code.getText().toString().trim();
            if (TextUtils.isEmpty(vcode)) {
                SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_hint_num"), false, true);
                return;
            }
            // Sends the current user's token with the area code, phone and code, so a user must be
            // logged in.
            UserAction.bind(mContext, LoginController.getInstance().getCurrUser().getToken(), areaCode, phone, vcode, new HttpListener() {
                @Override
                public void onResponse(JSONObject data) {
                    // On success the dialog closes. The new phone is then set on the user held in
                    // memory, and that user is saved to the database.
                    dismiss();
                    SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_bind_success"), false, true);
                    LoginController.getInstance().getCurrUser().setPhone(phone);
                    DBHelper.getInstance().saveUser(LoginController.getInstance().getCurrUser());

                }

                @Override
                public void onFailed(int code, String msg) {
                    SSToast.showToast(mContext, msg, false, true);
                }
            });

        }
    }
}
