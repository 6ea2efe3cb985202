/*
 * Confirmation dialog with a message, a link that opens an agreement page in WebActivity, and up
 * to two buttons. A button with empty text is hidden. A shown button first closes the dialog and
 * then calls its listener, if one was given.
 */
package com.valvobex.center.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvobex.utils.ResourceHelper;

public class AntiTipsDialog extends BaseDialog {

    private Button btn_left;
    private Button btn_right;
    private TextView tv_msg;
    private String content;
    private String btnLeft;
    private String btnRight;
    private View.OnClickListener lisLeft;
    private View.OnClickListener lisRight;

    /**
     * Sets no left text, so the left button is always hidden with this constructor.
     */
    public AntiTipsDialog(Context context, String content, String btnRight, View.OnClickListener lisRight) {
        this(context,content,null,null,btnRight,lisRight);
    }
    public AntiTipsDialog(Context context, String content, String btnLeft, View.OnClickListener lisLeft, String btnRight, View.OnClickListener lisRight) {
        super(context);
        setContentView(ResourceHelper.getIdByName(context,"layout","ssc_dialog_anti_tips"));
        this.content = content;
        this.btnLeft = btnLeft;
        this.lisLeft = lisLeft;
        this.btnRight = btnRight;
        this.lisRight = lisRight;
        initView(context);
    }

    /**
     * context is final so the link listener can use it to start WebActivity. The page address is
     * passed in the "url" extra.
     */
    private void initView(final Context context) {
        tv_msg = findViewById(ResourceHelper.getIdByName(mContext,"id","tv_msg"));
        btn_left = findViewById(ResourceHelper.getIdByName(mContext,"id","btn_left"));
        btn_right = findViewById(ResourceHelper.getIdByName(mContext,"id","btn_right"));
        // An empty content string keeps whatever text the layout already has.
        if(!TextUtils.isEmpty(content)){
            tv_msg.setText(content);
        }
        findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_read_anti")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, WebActivity.class);
                i.putExtra("url", "https://h5uc.agreement.example/otherAgreement");
                context.startActivity(i);
            }
        });
        if(TextUtils.isEmpty(btnLeft)){
            btn_left.setVisibility(View.GONE);
        }else{
            btn_left.setText(btnLeft);
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the caller's listener runs, and a null
                    // listener just closes the dialog.
                    dismiss();
                    if(lisLeft != null){
                        lisLeft.onClick(view);
                    }
                }
            });
        }
        if(TextUtils.isEmpty(btnRight)){
            btn_right.setVisibility(View.GONE);
        }else{
            btn_right.setText(btnRight);
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if(lisRight != null){
                        lisRight.onClick(v);
                    }
                }
            });
        }

    }
}
