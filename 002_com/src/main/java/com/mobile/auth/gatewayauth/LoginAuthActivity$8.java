package com.mobile.auth.gatewayauth;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Each span keeps its own text, URL and position, so several spans in one string stay independent.
 */
class ProtocolSpan extends ClickableSpan {
    final String text;
    final String url;
    final int position;
    final LoginAuthActivity activity;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    ProtocolSpan(LoginAuthActivity activity, String text, String url, int position) {
        super();
        this.activity = activity;
        this.text = text;
        this.url = url;
        this.position = position;
    }

    public native void onClick(View widget);

    /**
     * Native override; it receives the TextPaint used to draw the span's text.
     */
    @Override
    public native void updateDrawState(TextPaint ds);
}
