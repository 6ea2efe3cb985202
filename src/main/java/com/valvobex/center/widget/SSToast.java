/*
 * Static helpers that show toasts with custom layouts. One shows a general message; the other
 * shows a login-success message with the phone or user name and a matching icon at the top of the
 * screen.
 */
package com.valvobex.center.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvobex.utils.ResourceHelper;

public class SSToast {
    public static void showToast(Context context, String content, boolean longTime, boolean onCenter) {
        int time;
        if (longTime)
            time = Toast.LENGTH_LONG;
        else time = Toast.LENGTH_SHORT;
        // makeText sets the duration and message. The view is then replaced by the inflated
        // layout, and its own TextView receives the content.
        Toast toast = Toast.makeText(context, content, time);
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(ResourceHelper.getIdByName(context, "layout", "ssc_layout_toast"), null, false);
        TextView toastText = container.findViewById(ResourceHelper.getIdByName(context, "id", "ssc_toast_content1"));
        toastText.setText(content);
        toast.setView(container);
        // Centered when requested; otherwise the default toast position is kept.
        if (onCenter)
            toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void showAutoLoginToast(Context context, String userName, String phone) {
        Toast toast = new Toast(context);
        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(ResourceHelper.getIdByName(context, "layout", "ssc_logined_tip"), null, false);
        TextView toastText = container.findViewById(ResourceHelper.getIdByName(context, "id", "toast_content2"));
        ImageView ssc_iv_user_icon = container.findViewById(ResourceHelper.getIdByName(context, "id", "iv_user_icon"));
        // A non-empty phone takes precedence and gets the phone icon and phone text. Otherwise the
        // user icon and user name are shown. Either way the login-success string is appended.
        if (!TextUtils.isEmpty(phone)) {
            ssc_iv_user_icon.setBackground(context.getResources().getDrawable(ResourceHelper.getIdByName(context, "drawable", "ssc_ic_phone")));
            toastText.setText(phone + ResourceHelper.getStringById(context, "ssc_login_success"));
        } else {
            ssc_iv_user_icon.setBackground(context.getResources().getDrawable(ResourceHelper.getIdByName(context, "drawable", "ssc_ic_user")));
            toastText.setText(userName + ResourceHelper.getStringById(context, "ssc_login_success"));
        }
        toast.setView(container);
        int flag = context.getResources().getConfiguration().orientation;
        // In landscape the toast view is laid out as fullscreen.
        if (flag == Configuration.ORIENTATION_LANDSCAPE)
            toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        toast.setDuration(Toast.LENGTH_LONG);
        // Placed at the top of the screen, offset 20 pixels down.
        toast.setGravity(Gravity.TOP, 0, 20);
        toast.show();
    }
}
