package com.valvobex.psdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.valvobex.GameTestSupport;
import com.valvobex.psdk.plugin.SSCPay;
import com.valvobex.psdk.plugin.SSCUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void startUpChoosesTheSdksOwnPluginsAndReportsInit() throws Exception {
        GameTestSupport.Recorder game = new GameTestSupport.Recorder();
        Activity activity = GameTestSupport.startGame(game);

        assertTrue(game.calls.toString(), game.has("init:1000"));
        assertTrue(GameTestSupport.field(SSPUser.getInstance(), "userPlugin") instanceof SSCUser);
        assertTrue(GameTestSupport.field(SSPPay.getInstance(), "payPlugin") instanceof SSCPay);
        assertNotNull(PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            public void onTokenSuccess(String s) { }
            public void onTokenFailed(String s) { }
        }));
    }
}
