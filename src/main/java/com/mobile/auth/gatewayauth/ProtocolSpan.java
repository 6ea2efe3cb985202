/*
 * Makes one terms name on the protocol line a link. A tap reports code 700004 to the app's click
 * listener, with the name and page as JSON, then opens that page with the name as its title. The
 * link is drawn in the config's privacy colour with no underline.
 */
package com.mobile.auth.gatewayauth;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity;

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

    /**
     * Opens the protocol's page (url, title text): in AuthWebVeiwActivity, or in the app's own
     * page when the config names a protocolAction.
     */
    public void onClick(View widget) {
        AuthUIConfig config = LoginAuthActivity.uiConfigOf(activity);
        JSONObject details = new JSONObject();
        details.put("name", text);
        details.put("url", url);
        LoginAuthActivity.notifyClick(activity, "700004", details.toJSONString());
        // With no protocolAction, the page opens explicitly in AuthWebVeiwActivity. Otherwise an
        // implicit intent for that action is limited to the config's packageName, or to the host
        // app's own package when that is empty.
        Intent intent = TextUtils.isEmpty(config.getProtocolAction()) ? new Intent(activity, AuthWebVeiwActivity.class)
                : new Intent(config.getProtocolAction()).setPackage(TextUtils.isEmpty(config.getPackageName())
                ? activity.getPackageName() : config.getPackageName());
        // Both extras are set for either target, so an app page named by protocolAction must read
        // the same EXTRA_URL and EXTRA_TITLE keys.
        intent.putExtra(AuthWebVeiwActivity.EXTRA_URL, url);
        intent.putExtra(AuthWebVeiwActivity.EXTRA_TITLE, text);
        activity.startActivity(intent);
    }

    /**
     * Receives the TextPaint used to draw the span's text: the config's protocol colour, no
     * underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is read from the config at each draw rather than stored in the span.
        ds.setColor(LoginAuthActivity.uiConfigOf(activity).getAppPrivacyColor());
        ds.setUnderlineText(false);
    }
}
