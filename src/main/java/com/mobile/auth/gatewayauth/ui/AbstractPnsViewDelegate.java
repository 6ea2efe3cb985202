package com.mobile.auth.gatewayauth.ui;

import android.content.Context;
import android.view.View;

/**
 * Binds the app's code to a custom layout on the login page. The page hands over the inflated
 * view with setRootView and then calls onViewCreated; findViewById and getContext work on that
 * view from then on.
 */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    /**
     * Called after setRootView, so getContext and findViewById already work inside it.
     */
    public abstract void onViewCreated(View view);

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        // getContext and findViewById throw NullPointerException if called before setRootView.
        return rootView.getContext();
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
