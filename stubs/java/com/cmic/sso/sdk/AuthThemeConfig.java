/*
 * Stand-in for com.cmic.sso.sdk.AuthThemeConfig, the China Mobile SDK's theme of its own pages; only
 * the getters the tree calls (ProtocolDialog). Nothing here sets a theme, so they give the SDK's
 * "no theme" values: no status bar colour, dark status bar text, no custom clause title layout (-1).
 */
package com.cmic.sso.sdk;

public class AuthThemeConfig {
    private int statusBarColor = 0;
    private boolean lightColor = false;
    private int clauseLayoutResID = -1;

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public boolean isLightColor() {
        return lightColor;
    }

    public int getClauseLayoutResID() {
        return clauseLayoutResID;
    }
}
