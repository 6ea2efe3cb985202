package com.mobile.auth.gatewayauth.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.mobile.auth.gatewayauth.utils.ResourceUtils;

/**
 * Theme resource looked up by name at runtime.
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
     * Lifecycle methods are native; onCreate runs on the first show.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void a();

    @Override
    public native void show();

    @Override
    public native void dismiss();
    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
