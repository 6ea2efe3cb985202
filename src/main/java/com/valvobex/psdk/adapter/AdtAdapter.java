/*
 * Gives every IAdTracking event an empty body, so a subclass overrides only the events it reports
 * and ignores the rest.
 */
package com.valvobex.psdk.adapter;

import com.valvobex.psdk.plugin.IAdTracking;

import java.util.Map;

public abstract class AdtAdapter implements IAdTracking {
    @Override
    public void onActive(Map<String, Object> param) {

    }

    @Override
    public void onRegister(Map<String, Object> param) {

    }

    @Override
    public void onLogin(Map<String, Object> param) {

    }

    @Override
    public void onPurchase(Map<String, Object> param) {

    }

    @Override
    public void onCustomEvent(Map<String, Object> param) {

    }
}
