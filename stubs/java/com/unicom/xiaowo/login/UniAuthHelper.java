/*
 * Stand-in for com.unicom.xiaowo.login.UniAuthHelper, the Unicom (xiaowo) login SDK's entry point;
 * only what the tree calls: getInstance (UnicomTokenAuth) and the SDK's error log (CallbackManager,
 * AsyncRequester). The gateway answers themselves come from com.mobile.auth.cucc.UnicomSdk.
 */
package com.unicom.xiaowo.login;

import android.content.Context;
import android.util.Log;

public class UniAuthHelper {
    private static volatile UniAuthHelper instance;

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UniAuthHelper();
        }
        return instance;
    }

    public static void error(String msg, Throwable t) {
        Log.e("UniAuthHelper", msg, t);
    }
}
