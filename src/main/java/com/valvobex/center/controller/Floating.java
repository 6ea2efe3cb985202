/*
 * Keeps at most one floating widget through a shared instance. createFloat removes any existing
 * widget, then builds a FloatView when sideUrl is empty or a FloatSideView otherwise. The show,
 * hide and configuration calls go to whichever widget exists, and every one of them does nothing
 * before createFloat or after destroyFloat.
 */
package com.valvobex.center.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.valvobex.center.widget.FloatSideView;
import com.valvobex.center.widget.FloatView;

public class Floating {
    private static Floating sFloat;
    protected FloatView mFloatView;
    protected FloatSideView mFloatSideView;

    public static synchronized Floating getInstance() {
        if (sFloat == null)
            sFloat = new Floating();
        return sFloat;
    }

    public void createFloat(Activity activity, String accountUrl, String customerUrl, String sideUrl) {
        // Removes the previous widget's windows first, so two widgets never stay on screen at
        // once.
        destroyFloat();
        if (TextUtils.isEmpty(sideUrl))
            mFloatView = new FloatView(activity, accountUrl, customerUrl);
        else
            mFloatSideView = new FloatSideView(activity, accountUrl, customerUrl, sideUrl);
    }

    public void showFloat() {
        if (mFloatView != null)
            mFloatView.showFloat();
        if (mFloatSideView != null)
            mFloatSideView.showFloat();
    }

    public void hideFloat() {
        if (mFloatView != null)
            mFloatView.hideFloat();
        if (mFloatSideView != null)
            mFloatSideView.hideFloat();
    }

    public void onConfigurationChanged() {
        if (mFloatView != null)
            mFloatView.onConfigurationChanged();
        if (mFloatSideView != null)
            mFloatSideView.onConfigurationChanged();
    }

    public void destroyFloat() {
        if (mFloatView != null)
            mFloatView.removeAllWindow();
        if (mFloatSideView != null)
            mFloatSideView.removeAllWindow();
        // Clearing both references turns later show, hide and configuration calls into no-ops
        // until createFloat runs again.
        mFloatView = null;
        mFloatSideView = null;
    }
}
