/*
 * Shows a message dialog whose left and right buttons each appear only when given a label. Either
 * button first dismisses the dialog, then runs its caller-supplied listener if there is one.
 */
package com.valvobex.center.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvobex.utils.ResourceHelper;

// 通用弹出提示框，有一个或两个按钮
public class NormalDialog extends BaseDialog {
    private String content, btnLeft, btnRight;
    private TextView tv_msg;
    private Button btn_left, btn_right;
    private View.OnClickListener lisLeft, lisRight;

    /**
     * A null or empty msg keeps the layout's text; a null or empty button label hides that button,
     * so passing both empty shows no button.
     */
    public NormalDialog(Context context, String msg, String left, View.OnClickListener lLis, String right, View.OnClickListener rLis) {
        super(context);
        setContentView(ResourceHelper.getIdByName(context, "layout", "ssc_dialog_normal"));
        this.content = msg;
        this.btnLeft = left;
        this.lisLeft = lLis;
        this.btnRight = right;
        this.lisRight = rLis;
        initView();
    }

    private void initView() {
        tv_msg = (TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_msg"));
        btn_left = (Button) findViewById(ResourceHelper.getIdByName(mContext, "id", "btn_left"));
        btn_right = (Button) findViewById(ResourceHelper.getIdByName(mContext, "id", "btn_right"));

        if (!TextUtils.isEmpty(content)) {
            tv_msg.setText(content);
        }

        if (TextUtils.isEmpty(btnLeft)) {
            btn_left.setVisibility(View.GONE);
        } else {
            btn_left.setText(btnLeft);
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal happens before the caller's listener runs; a null listener just
                    // closes the dialog.
                    dismiss();
                    if (lisLeft != null) {
                        lisLeft.onClick(v);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(btnRight)) {
            btn_right.setVisibility(View.GONE);
        } else {
            btn_right.setText(btnRight);
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the left button: close first, then the optional right
                    // listener.
                    dismiss();
                    if (lisRight != null) {
                        lisRight.onClick(v);
                    }
                }
            });
        }
    }
}
