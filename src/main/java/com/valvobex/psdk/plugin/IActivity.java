/*
 * Callback contract mirroring Activity lifecycle and result hooks; every method returns void, so a
 * receiver can react to these events but cannot veto or consume them.
 */
package com.valvobex.psdk.plugin;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 渠道侧 Activity 生命周期接收器，SSPSDK 把游戏主 Activity 的生命周期转发到这里
 */
public interface IActivity {

    void onCreate();

    void onStart();

    void onPause();

    void onRestart();

    void onResume();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent newIntent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
