/*
 * Pairs a layout resource id with an AbstractPnsViewDelegate. Both are filled through the nested
 * Builder, whose build returns the single instance it made, so a later setLayout call still
 * changes an object already built.
 */
package com.umeng.umverify.view;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * A custom layout for the login page (see AuthRegisterXmlConfig, which UMVerifyHelper builds from it).
 */
public class UMAuthRegisterXmlConfig {
    private int layoutResId;
    private AbstractPnsViewDelegate viewDelegate;

    public int getLayoutResId() { return layoutResId; }
    public AbstractPnsViewDelegate getViewDelegate() { return viewDelegate; }

    public static class Builder {
        private final UMAuthRegisterXmlConfig c = new UMAuthRegisterXmlConfig();

        /**
         * Both values are written together, and a second call replaces both.
         */
        public Builder setLayout(int layoutResId, AbstractPnsViewDelegate viewDelegate) {
            c.layoutResId = layoutResId;
            c.viewDelegate = viewDelegate;
            return this;
        }

        public UMAuthRegisterXmlConfig build() { return c; }
    }
}
