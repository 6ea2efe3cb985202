/*
 * Holds one custom view for the login page, together with a CustomInterface and a root view id,
 * all filled through the nested Builder.
 */
package com.umeng.umverify.view;

import android.view.View;

import com.mobile.auth.gatewayauth.CustomInterface;

/**
 * A custom view for the login page (see AuthRegisterViewConfig, which UMVerifyHelper builds from it).
 */
public class UMAuthRegisterViewConfig {
    private View view;
    private CustomInterface customInterface;
    private int rootViewId;

    public View getView() { return view; }
    public CustomInterface getCustomInterface() { return customInterface; }
    public int getRootViewId() { return rootViewId; }

    /**
     * The Builder writes into the one instance it makes up front. build therefore returns that
     * same object each time, and a setter called after build still changes it. rootViewId stays 0
     * unless set.
     */
    public static class Builder {
        private final UMAuthRegisterViewConfig c = new UMAuthRegisterViewConfig();

        public Builder setView(View v) { c.view = v; return this; }
        public Builder setCustomInterface(CustomInterface v) { c.customInterface = v; return this; }
        public Builder setRootViewId(int v) { c.rootViewId = v; return this; }
        public UMAuthRegisterViewConfig build() { return c; }
    }
}
