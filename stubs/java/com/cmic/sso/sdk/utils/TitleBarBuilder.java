/*
 * Stand-in for com.cmic.sso.sdk.utils.TitleBarBuilder, the China Mobile SDK's title bar of its
 * pages; only createTitleBar as ProtocolDialog calls it: the app's own title view, given the bar's
 * id, or a plain bar (id barId) with a back button (id backId, the given click listener) and the
 * title.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarBuilder {
    public static View createTitleBar(Context context, View custom, int barId, int backId, String title,
            View.OnClickListener onBack) {
        if (custom != null) {
            custom.setId(barId);
            return custom;
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setId(barId);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setId(backId);
        back.setText("<");
        back.setPadding(32, 24, 32, 24);
        back.setOnClickListener(onBack);
        TextView text = new TextView(context);
        text.setText(title);
        bar.addView(back);
        bar.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }
}
