package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.os.Process;

/**
 * Whether this app holds a permission: PackageManager.PERMISSION_GRANTED (0) or DENIED (-1).
 */
public class PermissionUtils {
    public static int checkPermission(Context context, String permission) {
        // Uses this process's own pid and uid, so the answer concerns this app, not a caller.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
