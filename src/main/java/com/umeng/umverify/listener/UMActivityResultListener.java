package com.umeng.umverify.listener;

import android.content.Intent;

/**
 * Receives the results of activities started from the login page (its onActivityResult).
 */
public interface UMActivityResultListener {
    /**
     * requestCode is the code the login page passed when it started the activity, so it tells the
     * listener which launch the result belongs to.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
