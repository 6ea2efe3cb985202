/*
 * Checks the steps that follow a password login for a player with no phone bound: the bind prompt,
 * the phone bind dialog with its SMS code and area codes, then the real-name dialog with its name
 * and ID-card checks. Each test starts the game, logs in through the shared helpers, then drives
 * the dialogs by view names, reading toasts, the database user and the requests the server logged.
 * The server's antiAddicationMode decides which real-name buttons are offered.
 */
package com.valvobex.center;

import static com.valvobex.GameTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvobex.JobSupport;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.PhoneBindDialog;
import com.valvobex.center.widget.RealNameDialog;
import com.valvobex.psdk.SSPUser;

import org.junit.Test;

/** Job 3, first half: after a login the player is asked to bind a phone, then for a real name. */
public class BindRealNameTest extends JobSupport {

    @Test
    public void promptBindsThePhoneThenTheRealNameIsCheckedVerifiedAndItsAgeStored() throws Exception {
        startGame(game);
        firstLogin(game);
        String phone = unique("137");
        // firstLogin leaves the player without a phone, so the prompt shows the bind tip first.
        NormalDialog prompt = dialog(NormalDialog.class);               // band 1: no phone yet
        assertEquals(text("ssc_bind_tip"), text(prompt, "tv_msg"));
        click(prompt, "btn_right");
        PhoneBindDialog bind = dialog(PhoneBindDialog.class);
        type(bind, "et_phone", phone);
        click(bind, "tv_vcode");
        await(() -> text("ssc_send_success").equals(toast()));
        // Once a code is sent the send button stays disabled; the code typed next is the one the
        // server recorded for this number.
        assertFalse(view(bind, "tv_vcode").isEnabled());
        type(bind, "et_code", server.lastSmsCode(phone));
        click(bind, "btn_bind");
        await(() -> !bind.isShowing());
        assertEquals(text("ssc_bind_success"), toast());
        assertEquals(phone, DBHelper.getInstance().getLastLoginUser().getPhone());

        RealNameDialog realName = dialog(RealNameDialog.class);          // closing the bind goes on here
        // The ID here is valid, so the refusal with ssc_real_name_hint comes from the name alone.
        type(realName, "ssc_et_name", "Tom");
        type(realName, "ssc_et_id_num", idCard(30));
        click(realName, "ssc_btn_id_bind");
        assertEquals(text("ssc_real_name_hint"), toast());
        // Only the 18th character is changed, to '0' or to '1' whichever differs from the real
        // digit, so the MOD 11-2 check fails while region and birth date still pass.
        String id = idCard(30), badCheckDigit = id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0');
        type(realName, "ssc_et_name", "李雷");
        type(realName, "ssc_et_id_num", badCheckDigit);
        click(realName, "ssc_btn_id_bind");
        assertEquals(text("ssc_id_card_hint"), toast());
        assertTrue(realName.isShowing());
        verify(game, 30);
        assertFalse(realName.isShowing());
        // Only the successful attempt reached the server: both refusals happened before any
        // request.
        assertEquals(1, sent("/user/s/u/idVerify").size());
        assertEquals(30, DBHelper.getInstance().getLastLoginUser().getAge());
        // The age is stored on the database user and also held by SSCenter for the session.
        assertEquals(30, SSCenter.getInstance().getUserAge());
    }

    @Test
    public void notNowBackOnTheBindDialogAndBackOnThePromptAllGoOnToTheRealName() throws Exception {
        startGame(game);
        firstLogin(game);
        // Way 0 answers the prompt "not now", way 1 opens the bind dialog and backs out of it, way
        // 2 backs out of the prompt; each must reach the real-name dialog. With no phone bound,
        // every return login shows the prompt again.
        for (int way = 0; way < 3; way++) {
            if (way > 0) {                                               // the same player comes back
                SSPUser.getInstance().logout();
                loginAgain(game);
            }
            NormalDialog prompt = dialog(NormalDialog.class);
            if (way == 0) click(prompt, "btn_left");
            if (way == 1) {
                click(prompt, "btn_right");
                dialog(PhoneBindDialog.class).onBackPressed();
            }
            if (way == 2) prompt.onBackPressed();
            RealNameDialog realName = dialog(RealNameDialog.class);
            // In mode 1 the leave button is hidden and the skip button offered.
            assertEquals(View.GONE, view(realName, "title_left").getVisibility());
            click(realName, "title_right");                              // not now: a guest's limits
            assertFalse(realName.isShowing());
        }
        // Each of the three skips tells the game age 0, a guest's limits.
        assertEquals(3, game.count("anti:0"));
    }

    @Test
    public void bindDialogPicksAnAreaCodeAndRefusesABadNumber() throws Exception {
        startGame(game);
        firstLogin(game);
        click(dialog(NormalDialog.class), "btn_right");
        PhoneBindDialog bind = dialog(PhoneBindDialog.class);
        // A number starting with 5 fails the mainland format check while the default area is
        // selected.
        type(bind, "et_phone", unique("5"));
        click(bind, "tv_vcode");
        assertEquals(text("ssc_phone_error"), toast());                  // not a mainland number
        click(bind, "rl_area_code");                                     // the areas init stored
        PopupWindow areas = (PopupWindow) field(bind, "popupWindow");
        assertTrue(areas.isShowing());
        ((ListView) areas.getContentView()).performItemClick(null, 1, 1);
        assertEquals("+852", text(bind, "tv_area_code"));
        click(bind, "tv_vcode");                                         // Hong Kong takes it
        await(() -> text("ssc_send_success").equals(toast()));
        click(bind, "btn_bind");
        // Binding with no code typed is refused with the ssc_hint_num toast.
        assertEquals(text("ssc_hint_num"), toast());
    }

    @Test
    public void inModeTwoAGuestCanOnlyVerifyOrLeave() throws Exception {
        server.antiAddicationMode = 2;
        startGame(game);
        newPlayer(game);
        RealNameDialog realName = dialog(RealNameDialog.class);
        // In mode 2 the skip button is gone, so the guest can only verify or leave.
        assertEquals(View.GONE, view(realName, "title_right").getVisibility());
        click(realName, "title_left");
        // Leaving logs the player out, and the game hears exactly these four calls, in this order.
        assertEquals("[init:1000, login:1000, logout:1000, anti:0]", game.calls.toString());
    }
}
