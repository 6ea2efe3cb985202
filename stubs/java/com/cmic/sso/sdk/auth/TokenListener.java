/*
 * Stand-in for com.cmic.sso.sdk.auth.TokenListener, the China Mobile SDK's result listener: the
 * answer is a JSON object with resultCode (103000 for success), desc and the asked-for value.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject jsonObject);
}
