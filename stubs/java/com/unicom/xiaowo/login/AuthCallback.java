/*
 * Stand-in for com.unicom.xiaowo.login.AuthCallback, the Unicom login SDK's result callback
 * (CallbackManager hands it the result JSON).
 */
package com.unicom.xiaowo.login;

public interface AuthCallback {
    void onResult(String result);
}
