package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Click callback of a custom view added with AuthRegisterViewConfig; the context is the login
 * page.
 */
public interface CustomInterface {
    /**
     * Called from a view click, so on the main thread.
     */
    void onClick(Context context);
}
