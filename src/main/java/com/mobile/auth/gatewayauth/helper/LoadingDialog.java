package com.mobile.auth.gatewayauth.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mobile.auth.gatewayauth.utils.ResourceUtils;

/**
 * The login page's loading dialog: a turning icon the user cannot cancel; its theme, layout and
 * animation are resources looked up by name at runtime.
 */
public class LoadingDialog extends Dialog {

    private ImageView loadingIcon;
    private Animation animation;
    private Context context;

    public LoadingDialog(@NonNull Context context) {
        // getResourceId resolves the style by name and type; if no such style exists the result
        // passed as the theme may not be valid.
        this(context, ResourceUtils.getResourceId(context, "authsdk_loading_dialog", "style"));
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Kept separately from the Dialog's own context.
        this.context = context;
    }

    /**
     * onCreate runs on the first show: the loading layout and its turning animation; the dialog
     * cannot be cancelled by the user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(context, "authsdk_loading_dialog_layout", "layout"));
        loadingIcon = (ImageView) findViewById(ResourceUtils.getResourceId(context, "authsdk_iv_loading", "id"));
        animation = AnimationUtils.loadAnimation(context, ResourceUtils.getResourceId(context, "authsdk_anim_loading", "anim"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Starts the icon turning.
     */
    private void startTurning() {
        if (loadingIcon != null && animation != null) {
            loadingIcon.startAnimation(animation);
        }
    }

    @Override
    public void show() {
        super.show();
        startTurning();
    }

    @Override
    public void dismiss() {
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
        super.dismiss();
    }
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
