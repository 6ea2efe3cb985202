/*
 * Walks one player through a session with a single Recorder and checks the full order of callbacks
 * the game receives at the end. queryAntiAddiction is called before login, after real-name
 * verification with age 30, and after the account is switched out. Each call adds an anti entry
 * with the age the SDK knows at that point. The exit dialog is closed with its only visible
 * button.
 */
package com.valvobex.psdk;

import static com.valvobex.GameTestSupport.click;
import static com.valvobex.GameTestSupport.dialog;
import static com.valvobex.GameTestSupport.text;
import static com.valvobex.GameTestSupport.view;
import static com.valvobex.JobSupport.newPlayer;
import static com.valvobex.JobSupport.verify;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valvobex.GameTestSupport;
import com.valvobex.GameTestSupport.Recorder;
import com.valvobex.center.widget.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: what a game calls once a player is in: queryAntiAddiction, switch account, logout, exit. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void queryAgeSwitchAccountLogoutAndExit() throws Exception {
        Recorder game = new Recorder();
        GameTestSupport.startGame(game);
        // With no player logged in the game gets anti:0.
        SSPUser.getInstance().queryAntiAddiction();                    // nobody logged in: age 0
        newPlayer(game);                                               // no phone bound: not now
        verify(game, 30);                                              // then the real name
        SSPUser.getInstance().queryAntiAddiction();

        SSPUser.getInstance().switchLogin();                           // switching logs out
        // The expected call list holds only one logout:1000, so logging out while already out
        // tells the game nothing.
        SSPUser.getInstance().logout();                                // already out: nothing more
        SSPUser.getInstance().queryAntiAddiction();

        SSPUser.getInstance().exit();
        NormalDialog exit = dialog(NormalDialog.class);
        assertEquals(text("ssc_exit_tips"), GameTestSupport.text(exit, "tv_msg"));
        // Only the right button is shown, so the exit dialog offers no cancel.
        assertEquals(View.GONE, view(exit, "btn_left").getVisibility());
        click(exit, "btn_right");
        // The whole trace in order: init, the age before login, login, age 30 twice, logout, age 0
        // again, then exit.
        assertEquals("[init:1000, anti:0, login:1000, anti:30, anti:30, logout:1000, anti:0, exit:1000]",
                game.calls.toString());
    }
}
