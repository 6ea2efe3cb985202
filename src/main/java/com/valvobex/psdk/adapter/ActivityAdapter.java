/*
 * Being abstract, this class is never registered directly; a subclass that overrides nothing still
 * receives all eleven IActivity events and ignores each one.
 */
package com.valvobex.psdk.adapter;

import android.content.Intent;
import android.content.res.Configuration;

import com.valvobex.psdk.plugin.IActivity;

/**
 * Defaults every lifecycle hook to a no-op, so a subclass overrides only the events it needs.
 */
public abstract class ActivityAdapter implements IActivity {

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    /**
     * Results from activities started by channel code are dropped unless a subclass overrides
     * this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Any method added to IActivity needs a matching empty override here, otherwise every concrete
     * subclass must implement it itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
