/*
 * Drives the login dialogs as a player would, finding views by their id names through
 * GameTestSupport's helpers, then checks the Recorder's calls (such as "login:1000") and the
 * account DBHelper saved. Most names and phones come from unique, and the server side registers
 * accounts before password logins. Covered are SMS-code login with an area code and the protocol,
 * password login after the forgot-password screens, silent login with a saved token and what
 * happens once that token is refused, choosing and deleting saved accounts, and the checks that
 * stop bad input before anything is sent.
 */
package com.valvobex.psdk;

import static com.valvobex.GameTestSupport.allowNextLogin;
import static com.valvobex.GameTestSupport.await;
import static com.valvobex.GameTestSupport.click;
import static com.valvobex.GameTestSupport.dialog;
import static com.valvobex.GameTestSupport.passwordLogin;
import static com.valvobex.GameTestSupport.server;
import static com.valvobex.GameTestSupport.startGame;
import static com.valvobex.GameTestSupport.text;
import static com.valvobex.GameTestSupport.toast;
import static com.valvobex.GameTestSupport.type;
import static com.valvobex.GameTestSupport.unique;
import static com.valvobex.GameTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valvobex.GameTestSupport;
import com.valvobex.GameTestSupport.Recorder;
import com.valvobex.center.bean.UserBean;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.widget.AccountsDialog;
import com.valvobex.center.widget.BaseDialog;
import com.valvobex.center.widget.ContactDialog;
import com.valvobex.center.widget.ForgetPwdDialog;
import com.valvobex.center.widget.MainLoginDialog;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.ProtocolDialog;
import com.valvobex.utils.SDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 2: each way a player logs in, as a game calls SSPUser.login, ending in onLogin(1000, ftoken). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Recorder game = new Recorder();

    /**
     * Passes when the ftoken the game received matches the SDK's and the last saved account shows
     * the expected name: its phone if it has one, its user name otherwise.
     */
    private void assertLoggedInAs(Recorder game, String name) {
        assertEquals(SSPUser.getInstance().getFToken(), game.ftoken);
        UserBean saved = DBHelper.getInstance().getLastLoginUser();
        assertEquals(name, saved.getPhone().isEmpty() ? saved.getUName() : saved.getPhone());
    }

    @Test
    public void smsCodeLoginRegistersANewPhoneAfterTheProtocol() throws Exception {
        startGame(game);
        SSPUser.getInstance().login();
        MainLoginDialog login = dialog(MainLoginDialog.class);
        // Code login is the mode the dialog opens in.
        assertEquals(View.VISIBLE, view(login, "ll_code_login").getVisibility());
        assertEquals(View.GONE, view(login, "ll_pwd_login").getVisibility());

        click(login, "rl_area_code");                                   // area picker: Hong Kong
        // The area picker's popup holds a ListView; clicking position 1 sets +852.
        ListView areas = (ListView) ((PopupWindow) GameTestSupport.field(login, "popupWindow")).getContentView();
        areas.performItemClick(null, 1, 1);
        assertEquals("+852", GameTestSupport.text(login, "tv_area_code"));

        String phone = unique("5");
        type(login, "et_phone", phone);
        click(login, "tv_vcode");
        // The send-success toast shows once the server has the request; only then can the code it
        // recorded for this phone be read back.
        await(() -> text("ssc_send_success").equals(toast()));
        type(login, "et_vcode", server().lastSmsCode(phone));
        click(login, "btn_login");

        ProtocolDialog protocol = dialog(ProtocolDialog.class);         // a new phone agrees first
        assertTrue(GameTestSupport.text(protocol, "tv_protocol").contains("用户协议"));
        click(protocol, "btn_agree");
        await(() -> game.has("login:1000"));
        assertLoggedInAs(game, phone);
        assertEquals(phone + text("ssc_login_success"), loginToast());
        // The account database must live under the app's files directory.
        SQLiteOpenHelper accounts = GameTestSupport.field(DBHelper.getInstance(), "mHolder");   // kept in app-private files
        assertTrue(accounts.getReadableDatabase().getPath().startsWith(RuntimeEnvironment.getApplication().getFilesDir().getPath()));
    }

    @Test
    public void passwordLoginAfterLookingForAForgottenPassword() throws Exception {
        String name = unique("p");
        server().register(name, "secret1");
        startGame(game);
        SSPUser.getInstance().login();
        MainLoginDialog login = dialog(MainLoginDialog.class);
        click(login, "tv_left");                                        // password mode
        assertEquals(View.VISIBLE, view(login, "ll_pwd_login").getVisibility());
        // Switching to password mode also sets the dialog title to ssc_login_title.
        assertEquals(text("ssc_login_title"), GameTestSupport.text(login, "title_name"));

        click(login, "tv_right");                                       // forgot password, phone bound
        // The bound-phone choice only shows the ssc_is_bind_tip toast; the test then opens the
        // dialog again to try the other choice.
        click(dialog(ForgetPwdDialog.class), "btn_on_bind");
        assertEquals(text("ssc_is_bind_tip"), toast());
        click(login, "tv_right");                                       // not bound: customer service
        click(dialog(ForgetPwdDialog.class), "btn_off_bind");
        ContactDialog contact = dialog(ContactDialog.class);
        assertEquals("valvobex_game", GameTestSupport.text(contact, "tv_wxn"));
        click(contact, "tv_wxn");                                       // copy the official account, open WeChat
        NormalDialog wx = dialog(NormalDialog.class);
        assertTrue(GameTestSupport.text(wx, "tv_msg").contains("valvobex_game"));
        // The right button tries to start WeChat; here that start fails and the ssc_start_wx_error
        // toast is shown.
        click(wx, "btn_right");
        assertEquals(text("ssc_start_wx_error"), toast());
        // The contact dialog is closed before the test types into the login dialog.
        contact.dismiss();

        type(login, "et_name", name);
        type(login, "et_pwd", "secret1");
        click(login, "btn_login");
        await(() -> game.has("login:1000"));
        assertLoggedInAs(game, name);
    }

    @Test
    public void savedAccountLogsInSilentlyUntilItsTokenIsRefused() throws Exception {
        String name = unique("p");
        server().register(name, "secret1");
        startGame(game);
        // A first password login stores the account and its token for the next start.
        passwordLogin(game, name, "secret1");

        Recorder again = new Recorder();                                // the game starts again
        startGame(again);
        // Dialogs shown so far are counted so that only those opened by the next login are
        // examined.
        int shown = ShadowDialog.getShownDialogs().size();
        SSPUser.getInstance().login();
        await(() -> again.has("login:1000"));
        assertLoggedInAs(again, name);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size());
        // The exact class check matches a plain BaseDialog, the loading form, and not one of its
        // subclasses.
        assertTrue(dialogs.stream().anyMatch(d -> d.getClass() == BaseDialog.class));   // the loading form, no login dialog
        assertFalse(dialogs.stream().anyMatch(d -> d instanceof MainLoginDialog || d instanceof AccountsDialog));

        UserBean saved = DBHelper.getInstance().getLastLoginUser();     // the server no longer knows its token
        // Saving a token the server does not know makes the next silent login fail.
        saved.setToken("uc-expired");
        DBHelper.getInstance().saveUser(saved);
        Recorder third = new Recorder();
        startGame(third);
        SSPUser.getInstance().login();
        dialog(MainLoginDialog.class);
        assertEquals("登录已过期，请重新登录", toast());
        // Only init reaches the game; the refused token produces a toast and the login dialog, not
        // a login callback.
        assertEquals("[init:1000]", third.calls.toString());
    }

    @Test
    public void savedAccountsArePickedWhenAutoLoginIsOffOrAfterLogout() throws Exception {
        String first = unique("p"), second = unique("p");
        server().register(first, "secret1");
        server().register(second, "secret2");
        Activity activity = startGame(game);
        passwordLogin(game, first, "secret1");
        UserBean earlier = DBHelper.getInstance().getLastLoginUser();  // used a minute ago
        // Moving the first account's last login time back 60 makes the second account the most
        // recent once it logs in.
        earlier.setLastLoginTime(earlier.getLastLoginTime() - 60);
        DBHelper.getInstance().saveUser(earlier);
        // With auto-login off, the next start shows the saved-accounts dialog instead of logging
        // in silently.
        SDKUtils.saveSP(activity, "isAutoLogin", false);                // the player turned auto-login off

        Recorder again = new Recorder();
        startGame(again);
        SSPUser.getInstance().login();
        AccountsDialog accounts = dialog(AccountsDialog.class);
        assertEquals(first, GameTestSupport.text(accounts, "tv_uname"));
        click(accounts, "tv_other_user");                               // another account
        MainLoginDialog login = dialog(MainLoginDialog.class);
        click(login, "tv_left");
        type(login, "et_name", second);
        type(login, "et_pwd", "secret2");
        click(login, "btn_login");
        await(() -> again.has("login:1000"));

        // Logout is reported to the game at once, without waiting.
        SSPUser.getInstance().logout();
        assertTrue(again.has("logout:1000"));
        // Clears the guard against a second login within 3 s, which would otherwise answer 1001.
        allowNextLogin();
        SSPUser.getInstance().login();
        accounts = dialog(AccountsDialog.class);
        assertEquals(second, GameTestSupport.text(accounts, "tv_uname"));  // the last login first
        ListView users = view(accounts, "lv_users");
        // Both accounts are listed, most recent first, so row 1 is the first account.
        assertEquals(2, users.getAdapter().getCount());
        click(accounts, "rl_show_list");
        assertEquals(View.VISIBLE, view(accounts, "ll_list").getVisibility());
        row(users, 1, "ssc_rl_item").performClick();                    // pick the first account
        assertEquals(first, GameTestSupport.text(accounts, "tv_uname"));

        // Enters delete mode; the observer registered next records whether the adapter reports a
        // change.
        click(accounts, "ll_del_user");                                 // delete the second account
        boolean[] told = {false};
        users.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() { told[0] = true; }
        });
        // Row 0 is the second account; its delete icon asks for confirmation before anything is
        // removed.
        row(users, 0, "ssc_iv_del_user").performClick();
        click(dialog(NormalDialog.class), "btn_right");
        assertTrue(told[0]);                                            // the list hears of it
        assertEquals(1, users.getAdapter().getCount());
        // The delete reaches the database as well as the list.
        assertEquals(1, DBHelper.getInstance().getAllUsers().size());
        click(accounts, "tv_done");

        click(accounts, "btn_login");
        // A second login:1000 on the same Recorder marks the login with the remaining account.
        await(() -> again.count("login:1000") == 2);
        assertLoggedInAs(again, first);
    }

    @Test
    public void loginMistakesAreToldAndNothingIsSent() throws Exception {
        startGame(game);
        SSPUser.getInstance().login();
        // The second call, while the first dialog is still showing, is answered at once with 1001.
        SSPUser.getInstance().login();                                  // twice within 3 s
        MainLoginDialog login = dialog(MainLoginDialog.class);
        assertEquals("[init:1000, login:1001]", game.calls.toString());

        click(login, "tv_vcode");
        // With no phone typed, tapping for a code only shows a hint.
        assertEquals(text("ssc_hint_phone"), toast());
        type(login, "et_phone", "1234567890");
        click(login, "tv_vcode");
        // The ten-digit number is refused locally, so no code is requested.
        assertEquals(text("ssc_phone_error"), toast());
        type(login, "et_phone", unique("139"));
        click(login, "btn_login");
        // A valid phone without a code is refused locally.
        assertEquals(text("ssc_hint_num"), toast());
        type(login, "et_vcode", "000000");                              // a code never sent
        click(login, "btn_login");
        // A new phone has to accept the protocol before the code is sent, and the server then
        // refuses it.
        click(dialog(ProtocolDialog.class), "btn_agree");
        await(() -> "验证码错误".equals(toast()));

        click(login, "tv_left");
        click(login, "btn_login");
        assertEquals(text("ssc_uname_null"), toast());
        type(login, "et_name", "abcde");
        type(login, "et_pwd", "secret1");
        click(login, "btn_login");
        // A five-letter name is too short, even with a valid password.
        assertEquals(text("ssc_uname_short"), toast());
        type(login, "et_name", unique("p"));
        type(login, "et_pwd", "12345");
        click(login, "btn_login");
        // A five-character password is too short; six passes the local check and is refused by the
        // server instead.
        assertEquals(text("ssc_pwd_short"), toast());
        type(login, "et_pwd", "123456");
        click(login, "btn_login");
        await(() -> "账号或密码错误".equals(toast()));
        assertTrue(login.isShowing());
        // None of the failures reaches the game, and the dialog stays open.
        assertEquals("[init:1000, login:1001]", game.calls.toString());
    }

    /**
     * Builds a fresh row through the adapter with no view to reuse, so clicks reach the listeners
     * the adapter sets on that row rather than on a row shown on screen.
     */
    private static View row(ListView list, int position, String name) {
        return view(list.getAdapter().getView(position, null, list), name);
    }

    /** The text of the "logged in" toast (SSToast.showAutoLoginToast). */
    private static String loginToast() {
        // Every toast shown so far is scanned and the text of the last one with a toast_content2
        // view wins; null if none has one.
        String text = null;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View v = t.getView().findViewById(com.valvobex.utils.ResourceHelper.getIdByName(t.getView().getContext(), "id", "toast_content2"));
            if (v != null) text = ((android.widget.TextView) v).getText().toString();
        }
        return text;
    }
}
