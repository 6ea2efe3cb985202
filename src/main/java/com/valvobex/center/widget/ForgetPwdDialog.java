/*
 * Shows a three-button dialog for a forgotten password. The bound button shows a toast tip, the
 * unbound button opens ContactDialog, and every button, cancel included, then closes this dialog.
 */
package com.valvobex.center.widget;

import android.content.Context;
import android.view.View;

import com.valvobex.utils.ResourceHelper;

/**
 * 忘记密码并且已经绑定手机的选择对话框
 */
public class ForgetPwdDialog extends BaseDialog implements View.OnClickListener {

    public ForgetPwdDialog(Context context) {
        super(context);
        setContentView(ResourceHelper.getIdByName(context,"layout","ssc_forget_pwd"));
        initView();
    }

    private void initView(){
        findViewById(ResourceHelper.getIdByName(mContext,"id","btn_on_bind")).setOnClickListener(this);
        findViewById(ResourceHelper.getIdByName(mContext,"id","btn_off_bind")).setOnClickListener(this);
        findViewById(ResourceHelper.getIdByName(mContext,"id","btn_cancel")).setOnClickListener(this);
    }

   @Override
    public void onClick(View view) {
        if(view.getId() == ResourceHelper.getIdByName(mContext,"id","btn_on_bind")){
            SSToast.showToast(mContext,ResourceHelper.getStringById(mContext,"ssc_is_bind_tip"),false,true);
        }
        if(view.getId() == ResourceHelper.getIdByName(mContext,"id","btn_off_bind")){
            new ContactDialog(mContext).show();
        }
        // Reached on every click, so each button closes the dialog after its own action.
        dismiss();
    }
}
