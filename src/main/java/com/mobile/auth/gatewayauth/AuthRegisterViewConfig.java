/*
 * Holds a View, its CustomInterface and an int id in one value that is built once through the
 * nested Builder and then exposes only getters.
 */
package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * A custom view for the login page, placed in the page's area rootViewId, whose clicks go to
 * customInterface.
 */
public class AuthRegisterViewConfig {
    private View view;
    private CustomInterface customInterface;
    private int rootViewId;

    /**
     * Takes the Builder's values at build time, so later Builder calls do not change a config
     * already built; the View object itself is shared, not copied.
     */
    private AuthRegisterViewConfig(Builder builder) {
        this.view = builder.view;
        this.customInterface = builder.customInterface;
        this.rootViewId = builder.rootViewId;
    }

    public View getView() {
        return view;
    }

    public CustomInterface getCustomInterface() {
        return customInterface;
    }

    public int getRootViewId() {
        return rootViewId;
    }

    public static class Builder {
        private View view;
        private CustomInterface customInterface;
        /**
         * An id that is never set stays 0, the Java default for int fields.
         */
        private int rootViewId;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            this.customInterface = customInterface;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}
