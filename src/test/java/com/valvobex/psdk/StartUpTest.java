/*
 * Checks SDK start-up against the test server. A normal init reply makes the game get init:1000,
 * puts SSCUser and SSCPay in place as plugins, and stores the reply's customer phone and area
 * codes in shared preferences. When the server sets refuseEmulator to 0, init ends with init:1001
 * and an emulator tip dialog appears. From that dialog the player can open the contact dialog and
 * come back, a login is refused with login:1001, and the right button closes the activity.
 */
package com.valvobex.psdk;

import static com.valvobex.GameTestSupport.click;
import static com.valvobex.GameTestSupport.dialog;
import static com.valvobex.GameTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.valvobex.GameTestSupport;
import com.valvobex.center.widget.ContactDialog;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.psdk.plugin.SSCPay;
import com.valvobex.psdk.plugin.SSCUser;
import com.valvobex.utils.SDKUtils;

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
        // Reads the private plugin fields of the SSPUser and SSPPay singletons by reflection.
        assertTrue(GameTestSupport.field(SSPUser.getInstance(), "userPlugin") instanceof SSCUser);
        assertTrue(GameTestSupport.field(SSPPay.getInstance(), "payPlugin") instanceof SSCPay);
        // The phone number auth helper can be obtained once start-up ends; the listener's
        // callbacks do nothing because only the instance is checked.
        assertNotNull(PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            public void onTokenSuccess(String s) { }
            public void onTokenFailed(String s) { }
        }));
        // the user-centre init reply's settings are kept for the dialogs
        assertEquals("400-012-3456", SDKUtils.getSP(activity, "customerTEL", ""));
        assertTrue(SDKUtils.getSP(activity, "areas", "").contains("+852"));
    }

    @Test
    public void serverErrorCodeShowsTheEmulatorTipAndLoginIsRefused() throws Exception {
        // The server setting is shared, so the finally block puts it back to 2 and later tests get
        // a normal init.
        GameTestSupport.server().refuseEmulator = 0;
        try {
            GameTestSupport.Recorder game = new GameTestSupport.Recorder();
            Activity activity = GameTestSupport.startGame(game);
            assertTrue(game.calls.toString(), game.has("init:1001"));
            NormalDialog tip = dialog(NormalDialog.class);
            // The tip's message is the emulator text followed directly by further text that begins
            // with E.
            assertTrue(GameTestSupport.text(tip, "tv_msg").startsWith(text("ssc_emulator_tips") + "E"));

            click(tip, "btn_left");                       // contact us, then back to the tip
            dialog(ContactDialog.class).dismiss();
            // The tip comes back after the contact dialog closes, but not at once, so the test
            // waits until it is showing.
            GameTestSupport.await(tip::isShowing);

            // A login while init has failed only adds login:1001 to the trace.
            SSPUser.getInstance().login();                // login before init succeeded
            assertEquals("[init:1001, login:1001]", game.calls.toString());

            click(tip, "btn_right");                      // exit
            // The right button ends the activity rather than just closing the dialog.
            assertTrue(activity.isFinishing());
        } finally {
            GameTestSupport.server().refuseEmulator = 2;
        }
    }
}
