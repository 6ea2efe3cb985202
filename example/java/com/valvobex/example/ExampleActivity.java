/*
 * Wires the game's one screen to the SDK. It stores init parameters on SSPUser, then hands SSPSDK
 * this Activity and a listener. Each lifecycle and result override runs the framework's handling
 * first and then passes the same call on to the SDK. Init success starts login from inside the
 * listener, Back asks the SDK to exit, and the screen finishes only when the SDK reports onExit.
 */
package com.valvobex.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.valvobex.psdk.GameListener;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.SSPUser;

import java.util.HashMap;
import java.util.Map;

/** The game's main Activity: starts the SDK, logs in once init succeeds, prints what the SDK reports. */
public class ExampleActivity extends Activity {
    /**
     * SDK results arrive here with a code. Each handler only logs it, except onInit, which can
     * start login, and onExit, which closes this Activity.
     */
    private final GameListener listener = new GameListener() {
        public void onInit(int code) {
            System.out.println("game: onInit " + code);
            // Login starts only when init reports SUCCESS; any other code leaves the player with
            // no login attempt.
            if (code == SUCCESS) SSPUser.getInstance().login();
        }
        public void onLogin(int code, String msg) { System.out.println("game: onLogin " + code + " " + msg); }
        public void onPay(int code, String msg) { System.out.println("game: onPay " + code + " " + msg); }
        public void onLogout(int code) { System.out.println("game: onLogout " + code); }
        public void onAntiAddiction(int code) { System.out.println("game: onAntiAddiction " + code); }
        public void onRealName(int code) { System.out.println("game: onRealName " + code); }
        public void onExit(int code) {
            System.out.println("game: onExit " + code);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parameters go onto SSPUser before SSPSDK.onCreate is called, so they are already in
        // place when the SDK starts.
        Map<String, Object> params = new HashMap<>();
        params.put("extra", "example");
        SSPUser.getInstance().setInitParams(params);
        SSPSDK.getInstance().onCreate(this, listener);
    }

    /**
     * Each override calls super first and only then the matching SSPSDK method, so the SDK sees
     * each step after the framework has done it.
     */
    @Override protected void onStart() { super.onStart(); SSPSDK.getInstance().onStart(); }
    @Override protected void onRestart() { super.onRestart(); SSPSDK.getInstance().onRestart(); }
    @Override protected void onResume() { super.onResume(); SSPSDK.getInstance().onResume(); }
    @Override protected void onPause() { super.onPause(); SSPSDK.getInstance().onPause(); }
    @Override protected void onStop() { super.onStop(); SSPSDK.getInstance().onStop(); }
    @Override protected void onDestroy() { super.onDestroy(); SSPSDK.getInstance().onDestroy(); }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SSPSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SSPSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SSPSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SSPSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * super.onBackPressed is not called, so Back does not close the screen by itself; finish
     * happens later in the listener's onExit.
     */
    @Override
    public void onBackPressed() {
        SSPUser.getInstance().exit();
    }
}
