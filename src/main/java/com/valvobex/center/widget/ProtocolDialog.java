/*
 * Shows an agreement text rendered from HTML, with agree and decline buttons, and sizes the window
 * for the current orientation when shown. Declining only closes the dialog. Agreeing closes it and
 * then calls the caller's agree callback.
 */
package com.valvobex.center.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;

public class ProtocolDialog extends BaseDialog {
    public ProtocolDialog(final Context context, String protocol, final ReadCallBack callBack) {
        super(context);
        setContentView(ResourceHelper.getIdByName(mContext, "layout", "ssc_user_protocol"));
        setView(ResourceHelper.getStringById(context, "ssc_protocol_title"), false, false);
        TextView tv_protocol = findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_protocol"));
        // The protocol string is parsed as HTML, so tags in it become formatting rather than
        // literal text.
        tv_protocol.setText(Html.fromHtml(protocol));
        findViewById(ResourceHelper.getIdByName(mContext, "id", "btn_denial")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(ResourceHelper.getIdByName(mContext, "id", "btn_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callBack.agree();
            }
        });

    }

    @Override
    public void show() {
        // Sizing runs after super.show() so the window exists. Portrait uses a 326x422 dp window
        // with a 300 dp scroll area; landscape uses 422x322 dp with 200 dp.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        View sv_protocol = findViewById(ResourceHelper.getIdByName(mContext, "id", "sv_protocol"));
        ViewGroup.LayoutParams sv_lp = sv_protocol.getLayoutParams();
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = SDKUtils.dip2px(mContext, 326);
            lp.height = SDKUtils.dip2px(mContext, 422);
            sv_lp.height = SDKUtils.dip2px(mContext, 300);
        } else {
            lp.width = SDKUtils.dip2px(mContext, 422);
            lp.height = SDKUtils.dip2px(mContext, 322);
            sv_lp.height = SDKUtils.dip2px(mContext, 200);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Implemented by the caller to continue once the user agrees. It is never called on decline.
     */
    interface ReadCallBack {
        void agree();
    }
}
