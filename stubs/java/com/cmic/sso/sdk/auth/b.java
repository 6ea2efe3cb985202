/*
 * Stand-in for com.cmic.sso.sdk.auth.b, the China Mobile SDK's inner listener of its login step
 * (a.a): result code, description, the request's bundle and the answer as JSON.
 */
package com.cmic.sso.sdk.auth;

import android.os.Bundle;

import org.json.JSONObject;

public interface b {
    void a(String resultCode, String desc, Bundle bundle, JSONObject jsonObject);
}
