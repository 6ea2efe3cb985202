package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * A custom layout for the login page: the page inflates layoutResId, gives the view to the
 * delegate and calls its onViewCreated.
 */
public class AuthRegisterXmlConfig {
    private int layoutResId;
    private AbstractPnsViewDelegate viewDelegate;

    /**
     * Values are copied at build, so later Builder calls do not reach a built config.
     */
    private AuthRegisterXmlConfig(Builder builder) {
        this.layoutResId = builder.layoutResId;
        this.viewDelegate = builder.viewDelegate;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public AbstractPnsViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    public static class Builder {
        private int layoutResId;
        private AbstractPnsViewDelegate viewDelegate;

        /**
         * The layout and its delegate are always set together; without this call they stay 0 and
         * null.
         */
        public Builder setLayout(int layoutResId, AbstractPnsViewDelegate viewDelegate) {
            this.layoutResId = layoutResId;
            this.viewDelegate = viewDelegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig(this);
        }
    }
}
