/*
 * Shows a login dialog with two modes, username and password or phone plus SMS code, and switches
 * between them through isLoginByPwd, which also sets the isPwdLogin flag that the login button
 * reads. The constructor inflates the layout, then initView looks up the views and calls
 * initListener to build the click listeners before attaching them. Input is checked locally and
 * then passed to UserAction calls. A successful login dismisses the dialog and hands the JSON
 * result to LoginController. The area code picked from a popup built on first use is kept in
 * areaCode and sent with each code request, registration query and SMS login.
 */
package com.valvobex.center.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvobex.center.adapter.AreaListAdapter;
import com.valvobex.center.controller.LoginController;
import com.valvobex.center.controller.ThirdLoginController;
import com.valvobex.center.controller.UserAction;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainLoginDialog extends BaseDialog {
    private LinearLayout ll_pwd_login, ll_code_login;
    private ImageView iv_show_pwd, title_left, iv_clear_phone, iv_clear_name;
    private TextView tv_acode, tv_vcode, tv_left, tv_right, tv_one_key;
    private EditText et_phone, et_vcode, et_name, et_pwd;
    private Button btn_login;

    private boolean showPwd = false;
    /**
     * Selects the branch taken by the login listener; it is written only by isLoginByPwd.
     */
    private boolean isPwdLogin = false;
    /**
     * Built on the first successful area selection and reused afterwards, so its list reflects the
     * stored areas at that first moment.
     */
    private PopupWindow popupWindow;
    /**
     * Starts at 86; only at 86 does the code request check the 11-digit mobile pattern, and the
     * current value goes into every SMS-related request.
     */
    private int areaCode = 86;

    /**
     * startWithPwd picks the starting mode, true for password login. ishaveBack is passed to setView and
     * also to initView, which does not use it.
     */
    public MainLoginDialog(Context context, boolean ishaveBack, boolean startWithPwd) {
        super(context);
        setContentView(ResourceHelper.getIdByName(mContext, "layout", "ssc_main_login"));
        setView(ResourceHelper.getStringById(mContext, "ssc_register_title"), ishaveBack, false);

        initView(ishaveBack);
        // Must come after initView, because it reads views and attaches the pwd_login or
        // phone_login listener, which stay null until initListener has run.
        isLoginByPwd(startWithPwd);
    }

    private void initView(boolean isHave) {
        ll_code_login = (LinearLayout) findViewById(ResourceHelper.getIdByName(mContext, "id", "ll_code_login"));
        ll_pwd_login = (LinearLayout) findViewById(ResourceHelper.getIdByName(mContext, "id", "ll_pwd_login"));
        tv_acode = (TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_area_code"));
        tv_vcode = (TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_vcode"));
        tv_left = (TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_left"));
        tv_right = (TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_right"));
        tv_one_key = (TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_one_key"));

        // The one-key entry is made visible only when a non-empty key is stored; otherwise its
        // visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(SDKUtils.getSP(mContext, "aliPhoneAuthKey", ""))) {
          tv_one_key.setVisibility(View.VISIBLE);
        }

        iv_show_pwd = (ImageView) findViewById(ResourceHelper.getIdByName(mContext, "id", "iv_show_pwd"));
        title_left = (ImageView) findViewById(ResourceHelper.getIdByName(mContext, "id", "title_left"));
        et_phone = findViewById(ResourceHelper.getIdByName(mContext, "id", "et_phone"));
        et_vcode = findViewById(ResourceHelper.getIdByName(mContext, "id", "et_vcode"));
        et_name = findViewById(ResourceHelper.getIdByName(mContext, "id", "et_name"));
        et_pwd = findViewById(ResourceHelper.getIdByName(mContext, "id", "et_pwd"));
        btn_login = (Button) findViewById(ResourceHelper.getIdByName(mContext, "id", "btn_login"));
        iv_clear_phone = (ImageView) findViewById(ResourceHelper.getIdByName(mContext, "id", "iv_clear_phone"));
        iv_clear_name = (ImageView) findViewById(ResourceHelper.getIdByName(mContext, "id", "iv_clear_name"));

        // Runs before the setOnClickListener calls below, because those listener fields are null
        // until initListener assigns them.
        initListener();

        // 返回按钮
        title_left.setOnClickListener(back);
        iv_clear_phone.setOnClickListener(clear_phone);
        iv_clear_name.setOnClickListener(clear_id);
        tv_vcode.setOnClickListener(send_code);
        iv_show_pwd.setOnClickListener(show_pwd);
        tv_right.setOnClickListener(forget_pwd);
        btn_login.setOnClickListener(login);
    }

    /**
     * Built once in initListener. pwd_login and phone_login are not attached in initView;
     * isLoginByPwd swaps them onto tv_left so that it always offers the other mode.
     */
    private View.OnClickListener back, forget_pwd, pwd_login, phone_login, send_code, show_pwd, login, clear_phone, clear_id;

    private void initListener() {
        back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Closes this dialog and opens the accounts dialog in its place, instead of only
                // closing.
                new AccountsDialog(mContext).show();
            }
        };

        findViewById(ResourceHelper.getIdByName(mContext, "id", "rl_area_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                selectAreaCode();
            }
        });

      // Shows the clear icon only while the phone field holds text; before the first edit the icon
      // keeps its layout visibility.
      et_phone.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        
        @Override
        public void afterTextChanged(Editable editable) {
          if (TextUtils.isEmpty(et_phone.getText())) {
            iv_clear_phone.setVisibility(View.GONE);
          } else {
            iv_clear_phone.setVisibility(View.VISIBLE);
          }
        }
      });
    
      et_name.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    
        }
    
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    
        }
    
        @Override
        public void afterTextChanged(Editable editable) {
          if (TextUtils.isEmpty(et_name.getText())) {
            iv_clear_name.setVisibility(View.GONE);
          } else {
            iv_clear_name.setVisibility(View.VISIBLE);
          }
        }
      });
      clear_id = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          et_name.setText("");
        }
      };
      clear_phone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          et_phone.setText("");
        }
      };
        send_code = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matches exactly 11 digits starting with 1, e.g. "13800138000" passes but the
                // 10-digit "1380013800" fails; the pattern is compiled again on each tap.
                Pattern p = Pattern.compile("^[1][0123456789]\\d{9}$");
                final String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_hint_phone"), false, true);
                } else if (areaCode == 86 && !p.matcher(phone).matches()) {
                    SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_phone_error"), false, true);
                } else {
                  // Disabled before the request so repeated taps cannot send duplicate codes; it
                  // is enabled again in onFailed or when the countdown ends.
                  tv_vcode.setEnabled(false);
                  UserAction.sendVCode(
                      mContext,
                      1,
                      areaCode,
                      phone,
                      new HttpListener() {
                        @Override
                        public void onResponse(JSONObject result) {
                          SSToast.showToast(mContext,
                              ResourceHelper.getStringById(mContext, "ssc_send_success"), false,
                              true);
                          
                          // Counts down 60 seconds in 1-second ticks; integer division turns e.g.
                          // 45500 ms left into the label "45s".
                          new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                              tv_vcode.setText(millisUntilFinished / 1000 + "s");
                            }
                            
                            @Override
                            public void onFinish() {
                              tv_vcode.setEnabled(true);
                              tv_vcode.setText(
                                  ResourceHelper.getStringById(mContext, "ssc_send_again"));
                            }
                          }.start();
                        }
                        
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                          SSToast.showToast(mContext, errorMsg, false, true);
                          tv_vcode.setEnabled(true);
                        }
                      });
                }
            }
        };

        show_pwd = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPwd) {
                    showPwd = false;
                    // Changing the input type can move the cursor, so the selection is put back at
                    // the end of the text after each switch.
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_pwd.setSelection(et_pwd.length());
                    iv_show_pwd.setImageResource(ResourceHelper.getIdByName(mContext, "drawable", "ssc_ic_hide_pwd"));
                } else {
                    showPwd = true;
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_pwd.setSelection(et_pwd.length());
                    iv_show_pwd.setImageResource(ResourceHelper.getIdByName(mContext, "drawable", "ssc_ic_show_pwd"));
                }
            }
        };

        login = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                if (isPwdLogin) {
                    String name = et_name.getText().toString().trim();
                    // The password is not trimmed, so leading or trailing spaces count toward its
                    // length, unlike the trimmed name.
                    String pwd = et_pwd.getText().toString();

                    // Checks run in order and stop at the first failure, e.g. name "abcde" with an
                    // empty password gives the null message, while "abcde" with "secret1" gives
                    // the short-name message and the password is never checked.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                        SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_uname_null"), false, true);
                    } else if (name.length() < 6) {
                        SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_uname_short"), false, true);
                    } else if (pwd.length() < 6) {
                        SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_pwd_short"), false, true);
                    } else {
                        UserAction.login(mContext, name, pwd, new HttpListener() {
                            @Override
                            public void onResponse(JSONObject result) throws JSONException {
                                // Closes before handing the result on. The cast needs the dialog
                                // to have been created with an Activity context.
                                dismiss();
                                LoginController.getInstance().loginSuccess((Activity) mContext, result);
                            }

                            @Override
                            public void onFailed(int errorCode, String errorMsg) {
                                SSToast.showToast(mContext, errorMsg, false, true);
                            }
                        });
                    }
                } else { // 手机验证码登录
                    // This path checks only that both fields are non-empty, without the
                    // mobile-number pattern used when sending the code.
                    final String phone = et_phone.getText().toString().trim();
                    final String num = et_vcode.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_hint_phone"), false, true);
                    } else if (TextUtils.isEmpty(num)) {
                        SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_hint_num"), false, true);
                    } else {
                      // Queries first: when isRegistered is 0 the user must agree to the returned
                      // protocol text before smsLogin runs, otherwise smsLogin runs at once; if a
                      // field is missing, getInt or getString throws JSONException out of
                      // onResponse.
                      UserAction.query(mContext, areaCode, phone, num, new HttpListener() {
                        @Override
                        public void onResponse(JSONObject result) throws JSONException {
                          if (result.getInt("isRegistered") == 0) {
                            new ProtocolDialog(
                                mContext,
                                result.getString("userProtocol"),
                                new ProtocolDialog.ReadCallBack() {
                                  @Override
                                  public void agree() {
                                    smsLogin(phone, num);
                                  }
                                })
                                .show();
                          } else {
                            smsLogin(phone, num);
                          }
                        }
                        
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                          SSToast.showToast(mContext, errorMsg, false, true);
                        }
                      });
                    
                    }
                }
            }
        };

      forget_pwd = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                new ForgetPwdDialog(mContext).show();
            }
        };

        pwd_login = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                isLoginByPwd(true);
            }
        };

        phone_login = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                isLoginByPwd(false);
            }
        };

        tv_one_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // When the one-key setup reports failure, a toast is shown and this dialog stays
                // open; it is dismissed only before the one-key login starts.
                if (!ThirdLoginController.initForAliAuth((Activity) mContext)) {
                    SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_onekey_err"), false, true);
                } else {
                  dismiss();
                    ThirdLoginController.loginByOneKey((Activity) mContext);
                }
            }
        });

    }

    // 选择国际区号
    private void selectAreaCode() {
        // Reuses the existing popup; the negative offset of the anchor's measured height lifts the
        // drop-down so its top lines up with the top of the code-login area.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(ll_code_login, 0, -1 * ll_code_login.getMeasuredHeight());
            return;
        }
        final List<String> areas = new ArrayList<>();
        try {
            // Any parse failure is swallowed and leaves the list empty, which shows the tip and
            // creates no popup, so the next tap tries to load the list again.
            JSONArray array = new JSONArray(SDKUtils.getSP(mContext, "areas", ""));
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    areas.add(array.getString(i));
                }
            }
        } catch (Exception e) {
        }
        if (areas.size() == 0) {
            SSToast.showToast(mContext, ResourceHelper.getStringById(mContext, "ssc_area_select_tip"), false, true);
            return;
        }

        // 国际区号列表
        AreaListAdapter adapter = new AreaListAdapter(mContext, areas);
        final ListView lv = new ListView(mContext);
        lv.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
        lv.setDividerHeight(1);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                popupWindow.dismiss();

                // 记录区号
                String[] area = areas.get(position).split("\\+");
                // Takes the text after "+" as the code, e.g. an entry "China+86" splits into
                // "China" and "86" and sets 86; an entry with no "+" or a non-numeric tail throws
                // here.
                areaCode = Integer.parseInt(area[1]);

                tv_acode.setText("+" + areaCode);
            }
        });

        // Height in dp, 160 normally and 190 when the one-key entry is visible; the width is fixed
        // at 280 dp.
        int showHeight = 160;
        if (tv_one_key.getVisibility() == View.VISIBLE) {
            showHeight = 190;
        }
        popupWindow = new PopupWindow(lv, SDKUtils.dip2px(mContext, 280f), SDKUtils.dip2px(mContext, showHeight));
        // Focusable and outside-touchable so a tap outside closes the popup; clipping is disabled
        // so it may extend past the window edges.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setClippingEnabled(false);
        popupWindow.showAsDropDown(ll_code_login, 0, -1 * ll_code_login.getMeasuredHeight());
    }

    // 手机验证码登录
    private void smsLogin(String phone, String num) {
        // Uses areaCode as it is when this runs, and the same success path as password login:
        // dismiss, then LoginController.
        UserAction.smsLogin(mContext, areaCode, phone, num, new HttpListener() {
            @Override
            public void onResponse(JSONObject result) throws JSONException {
                dismiss();
                LoginController.getInstance().loginSuccess((Activity) mContext, result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                SSToast.showToast(mContext, errorMsg, false, true);
            }
        });
    }

    // 是否输入密码框
    private void isLoginByPwd(boolean isPwdLogin) {
      // Besides the flag, swaps the visible input panel, the title, the right-side forgot-password
      // link, and the text and listener of the left toggle.
      this.isPwdLogin = isPwdLogin;
      if (isPwdLogin) {
        TextView tvTitle = (TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "title_name"));
        tvTitle.setText(ResourceHelper.getStringById(mContext, "ssc_login_title"));
        ll_code_login.setVisibility(View.GONE);
        ll_pwd_login.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(ResourceHelper.getStringById(mContext, "ssc_forget_pwd"));
        tv_left.setText(ResourceHelper.getStringById(mContext, "ssc_login_phone"));
        tv_left.setOnClickListener(phone_login);
      } else {
        TextView tv = (TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "title_name"));
        tv.setText(ResourceHelper.getStringById(mContext, "ssc_register_title"));
        ll_pwd_login.setVisibility(View.GONE);
        ll_code_login.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
        tv_left.setText(ResourceHelper.getStringById(mContext, "ssc_login_pwd"));
        tv_left.setOnClickListener(pwd_login);
      }
    }
}
