package com.mobile.auth.util;

import android.content.Context;

/**
 * The login's values kept across runs, in the app's shared preferences.
 */
public class LocalStore {
    /**
     * apply() updates the in-memory values at once and writes the file to disk later, without
     * reporting whether that write failed.
     */
    public static void save(Context context, String key, String value) {
        context.getSharedPreferences("com.mobile.auth.login", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
