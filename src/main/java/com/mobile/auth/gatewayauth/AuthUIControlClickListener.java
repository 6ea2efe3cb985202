package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Told of each click on the login page: the page's code for the control, the page as context and
 * a JSON string with the details of the click.
 */
public interface AuthUIControlClickListener {
    /**
     * Keeping the context after the call keeps a closed page in memory.
     */
    void onClick(String code, Context context, String jsonString);
}
