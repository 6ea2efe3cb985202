/*
 * Contact dialog that offers QQ chat, a phone call and a WeChat account name. The values are read
 * from SDKUtils preferences: the WeChat name once at construction, the QQ number and phone number
 * on each click. Tapping the WeChat name copies it to the clipboard and opens a NormalDialog whose
 * confirm button calls SDKUtils.startWXClient.
 */
package com.valvobex.center.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;

public class ContactDialog extends BaseDialog implements View.OnClickListener{
    private String wxOfficeNo;
    public ContactDialog(Context context) {
        super(context);
        setContentView(ResourceHelper.getIdByName(context,"layout","ssc_contact_cus"));
        setView(ResourceHelper.getStringById(mContext,"ssc_contact_us_title"),false,true);
        // The literal default is used when the preference is missing. The same literal is the
        // token that onClick replaces with this value in the tip strings.
        wxOfficeNo = SDKUtils.getSP(mContext,"wxOfficeNo","77游侠");
        findViewById(ResourceHelper.getIdByName(mContext, "id", "rl_qq")).setOnClickListener(this);
        findViewById(ResourceHelper.getIdByName(mContext, "id", "rl_tel")).setOnClickListener(this);
        ((TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_wxn")))
                .setText(wxOfficeNo);
        findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_wxn")).setOnClickListener(this);

        // An empty name hides the WeChat tip row, but the name view still has its click listener.
        if(TextUtils.isEmpty(wxOfficeNo)){
            findViewById(ResourceHelper.getIdByName(mContext,"id","ll_tip_wxofficeno")).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdByName(mContext, "id", "rl_qq")) {
            // An empty preference shows a toast and returns instead of starting the chat. The
            // phone branch below works the same way.
            String qq = SDKUtils.getSP(mContext,"customerQQ","");
            if(TextUtils.isEmpty(qq)){
                SSToast.showToast(mContext,ResourceHelper.getStringById(mContext,"ssc_chat_qq_null"),false,true);
                return;
            }
            SDKUtils.qqChat(mContext,qq);
        }
        if (v.getId() == ResourceHelper.getIdByName(mContext, "id", "rl_tel")) {
            String tel = SDKUtils.getSP(mContext,"customerTEL","");
            if(TextUtils.isEmpty(tel)){
                SSToast.showToast(mContext,ResourceHelper.getStringById(mContext,"ssc_call_tel_null"),false,true);
                return;
            }
            SDKUtils.callUS(mContext,tel);
        }
        if(v.getId() == ResourceHelper.getIdByName(mContext,"id","tv_wxn")){
            String content = "";
            // A failure on the clipboard path switches the message to the ssc_start_wx_tips1
            // string. In both cases the token is replaced with the account name, and the confirm
            // dialog is shown either way.
            try {
                content = ResourceHelper.getStringById(mContext, "ssc_start_wx_tips2").replace("77游侠",wxOfficeNo);
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, wxOfficeNo));
            } catch (Exception e) {
                content = ResourceHelper.getStringById(mContext, "ssc_start_wx_tips1").replace("77游侠",wxOfficeNo);
            }

            new NormalDialog(mContext, content, ResourceHelper.getStringById(mContext, "ssc_cancel"), null,
                    ResourceHelper.getStringById(mContext, "ssc_open"), new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    SDKUtils.startWXClient(mContext);
                }
            }).show();
        }
    }
}
