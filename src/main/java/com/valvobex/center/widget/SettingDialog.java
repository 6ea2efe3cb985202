/*
 * Settings dialog with two switches, one for auto-login and one for showing the floating window.
 * Switch changes are only recorded in fields, and the dismiss listener applies them. It saves
 * auto-login when the value changed and destroys the floating window when display was turned off.
 */
package com.valvobex.center.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.valvobex.center.controller.Floating;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;

public class SettingDialog extends BaseDialog {
    /**
     * isAutoLogin holds the stored value and isChecked the pending switch state. They differ only
     * after the user has changed the switch.
     */
    private boolean isAutoLogin, isChecked;
    /**
     * Starts true and is not loaded from storage. Only turning it off has an effect, and nothing
     * in this dialog recreates the floating window.
     */
    private boolean isShowFloat = true;
    private Switch sw_auto, sw_float;

    public SettingDialog(Context context) {
        super(context);
        setContentView(ResourceHelper.getIdByName(mContext, "layout", "ssc_float_setting"));
        setView(ResourceHelper.getStringById(context, "ssc_float_menu_setting"), false, true);
        initView();
    }

    private void initView() {
        sw_auto = findViewById(ResourceHelper.getIdByName(mContext, "id", "sw_auto"));
        sw_float = findViewById(ResourceHelper.getIdByName(mContext, "id", "sw_float"));
        isAutoLogin = SDKUtils.getSP(mContext, "isAutoLogin", true);
        sw_auto.setChecked(isAutoLogin);
        isChecked = isAutoLogin;
        sw_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Qualified with SettingDialog.this because the parameter has the same name as the
                // field.
                SettingDialog.this.isChecked = isChecked;
            }
        });
        sw_float.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isShowFloat = isChecked;
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Preferences are written only when the value actually changed.
                if (isChecked != isAutoLogin) {
                    isAutoLogin = isChecked;
                    SDKUtils.saveSP(mContext, "isAutoLogin", isAutoLogin);
                }
                if (!isShowFloat) {
                    Floating.getInstance().destroyFloat();
                }
            }
        });
    }
}
