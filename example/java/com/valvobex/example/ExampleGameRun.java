package com.valvobex.example;

import static com.valvobex.GameTestSupport.await;
import static com.valvobex.GameTestSupport.click;
import static com.valvobex.GameTestSupport.dialog;
import static com.valvobex.GameTestSupport.type;

import com.valvobex.center.widget.MainLoginDialog;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.ProtocolDialog;
import com.valvobex.center.widget.RealNameDialog;
import com.valvobex.psdk.SSPUser;
import com.valvobex.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs the example game under Robolectric against the server stand-in on the port DOMAIN names
 * (18080): the game starts, a player logs in with the SMS code the server prints, puts off the real-name
 * check and leaves the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleGameRun {
    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start(18080);
        // The finally stops the server even when a step fails, which frees the port for later
        // runs.
        try {
            // setup() drives create, start and resume, so the SDK init and the login dialog come
            // up here.
            ActivityController<ExampleActivity> game = Robolectric.buildActivity(ExampleActivity.class).setup();
            MainLoginDialog login = dialog(MainLoginDialog.class);
            String phone = "13800138000";
            type(login, "et_phone", phone);
            click(login, "tv_vcode");
            // The code arrives from the server asynchronously, so the test waits until one is
            // recorded for this phone.
            await(() -> server.lastSmsCode(phone) != null);
            type(login, "et_vcode", server.lastSmsCode(phone));
            click(login, "btn_login");
            click(dialog(ProtocolDialog.class), "btn_agree");
            // Login is complete only once the SDK holds an FToken.
            await(() -> SSPUser.getInstance().getFToken() != null);
            click(dialog(RealNameDialog.class), "title_right");          // real name later
            game.get().onBackPressed();
            click(dialog(NormalDialog.class), "btn_right");
            // The remaining lifecycle calls reach the SDK through the activity's forwarding.
            game.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
