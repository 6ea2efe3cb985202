package com.umeng.umverify.listener;

import android.content.Context;

/**
 * Told of each click on the login page: the control's code, the page and the click's JSON.
 */
public interface UMAuthUIControlClickListener {
    /**
     * context is the login page itself, so anything opened with it appears over that page.
     */
    void onClick(String code, Context context, String jsonString);
}
