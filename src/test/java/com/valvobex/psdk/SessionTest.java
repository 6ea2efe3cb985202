package com.valvobex.psdk;

import static com.valvobex.GameTestSupport.await;
import static com.valvobex.GameTestSupport.click;
import static com.valvobex.GameTestSupport.dialog;
import static com.valvobex.GameTestSupport.server;
import static com.valvobex.GameTestSupport.text;
import static com.valvobex.GameTestSupport.type;
import static com.valvobex.GameTestSupport.view;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valvobex.GameTestSupport;
import com.valvobex.GameTestSupport.Recorder;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.RealNameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;

/** Job 7: what a game calls once a player is in: queryAntiAddiction, switch account, logout, exit. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void queryAgeSwitchAccountLogoutAndExit() throws Exception {
        Recorder game = new Recorder();
        GameTestSupport.startGame(game);
        SSPUser.getInstance().queryAntiAddiction();                    // nobody logged in: age 0
        String name = "s" + System.nanoTime() % 100000000;
        server().register(name, "secret1");
        GameTestSupport.passwordLogin(game, name, "secret1");

        click(dialog(NormalDialog.class), "btn_left");                 // no phone bound: not now
        RealNameDialog realName = dialog(RealNameDialog.class);         // then the real name
        type(realName, "ssc_et_name", "张三");
        type(realName, "ssc_et_id_num", "11010519491231002X");
        click(realName, "ssc_btn_id_bind");
        click(dialog(NormalDialog.class), "btn_right");
        int age = Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears();
        await(() -> game.has("anti:" + age));
        SSPUser.getInstance().queryAntiAddiction();

        SSPUser.getInstance().switchLogin();                           // switching logs out
        SSPUser.getInstance().logout();                                // already out: nothing more
        SSPUser.getInstance().queryAntiAddiction();

        SSPUser.getInstance().exit();
        NormalDialog exit = dialog(NormalDialog.class);
        assertEquals(text("ssc_exit_tips"), GameTestSupport.text(exit, "tv_msg"));
        assertEquals(View.GONE, view(exit, "btn_left").getVisibility());
        click(exit, "btn_right");
        assertEquals("[init:1000, anti:0, login:1000, anti:" + age + ", anti:" + age + ", logout:1000, anti:0, exit:1000]",
                game.calls.toString());
    }
}
