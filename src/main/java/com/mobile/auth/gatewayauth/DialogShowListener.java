/*
 * Styles the page's loading dialog each time it is shown, reading the activity's AuthUIConfig
 * through uiConfigOf. The dialog's layout must contain the authsdk_iv_loading and
 * authsdk_lly_loading views, because both are looked up and used directly.
 */
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mobile.auth.R;
import com.mobile.auth.gatewayauth.utils.ResourceUtils;

/**
 * Keeps a strong reference to the activity for as long as the dialog holds this listener. When the
 * page's loading dialog shows, it takes the config's loading image and background.
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    DialogShowListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    public void onShow(DialogInterface dialog) {
        AuthUIConfig config = LoginAuthActivity.uiConfigOf(activity);
        Dialog loading = (Dialog) dialog;
        ImageView icon = (ImageView) loading.findViewById(R.id.authsdk_iv_loading);
        // A Drawable in the config wins over a named resource; with neither, the image from the
        // dialog's own layout stays.
        if (config.getLoadingImgDrawable() != null) {
            icon.setImageDrawable(config.getLoadingImgDrawable());
        } else if (!TextUtils.isEmpty(config.getLoadingImgPath())) {
            // ResourceUtils resolves the configured name to a drawable id in the activity's
            // resources.
            icon.setImageResource(ResourceUtils.getResourceId(activity, config.getLoadingImgPath(), "drawable"));
        }
        // The background follows the same order: the config's Drawable first, then the named
        // drawable resource, else the layout's own background stays.
        if (config.getLoadingBackgroundDrawable() != null) {
            loading.findViewById(R.id.authsdk_lly_loading).setBackground(config.getLoadingBackgroundDrawable());
        } else if (!TextUtils.isEmpty(config.getLoadingBackgroundPath())) {
            loading.findViewById(R.id.authsdk_lly_loading).setBackgroundResource(
                    ResourceUtils.getResourceId(activity, config.getLoadingBackgroundPath(), "drawable"));
        }
    }
}
