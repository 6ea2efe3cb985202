/*
 * Checks the floating entry the login reply asks for: with floatMode 1 a ball whose popup menu
 * opens web pages, copies an account name and opens settings, and with floatMode 2 a side float
 * that opens a web panel for the submitted role. The helpers reach into Floating's singleton and
 * its views by field name, tap them with raw touch events and run the main looper so posted work
 * finishes before assertions. Real-name verification is turned off before each test so a login
 * goes straight to the float.
 */
package com.valvobex.center;

import static com.valvobex.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Switch;

import com.valvobex.JobSupport;
import com.valvobex.center.controller.Floating;
import com.valvobex.center.widget.AccountsDialog;
import com.valvobex.center.widget.FloatSideView;
import com.valvobex.center.widget.FloatView;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.SettingDialog;
import com.valvobex.center.widget.SideFragment;
import com.valvobex.center.widget.WebActivity;
import com.valvobex.psdk.SSPUser;
import com.valvobex.psdk.bean.RoleInfo;
import com.valvobex.utils.SDKUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4: the float ball the login reply asks for, its menu and settings, and the side-panel float. */
public class FloatBallTest extends JobSupport {

    @Before
    public void noRealName() {
        // Runs after setUpJob in the base class, so it overrides that default and no real-name
        // dialog comes between the login and the float.
        server.isOpenedVerify = 0;
    }

    /**
     * Sends a down and an up at the same point, with no move between, then runs whatever the main
     * looper has queued so the reaction is complete.
     */
    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player taps the ball; its menu opens. */
    private static View menu() throws Exception {
        // Floating is a singleton; its mFloatView field holds the ball while it is shown and is
        // null once it is removed.
        FloatView ball = (FloatView) field(Floating.getInstance(), "mFloatView");
        tap((View) field(ball, "floatIV"));
        PopupWindow menu = (PopupWindow) field(ball, "mPopupWindow");
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }

    /**
     * Takes the next activity the game started, which must be WebActivity, then builds it from
     * that intent to check its WebView loaded the url extra and refuses mixed content. Each call
     * consumes one started intent.
     */
    private static String pageOpened(Activity activity) throws Exception {
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) field(web, "mWeb")).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) field(web, "mWeb")).getSettings().getMixedContentMode());
        return page.getStringExtra("url");
    }

    @Test
    public void menuOpensTheAccountAndServicePagesAndCopiesTheOfficialAccount() throws Exception {
        Activity activity = startGame(game);
        newPlayer(game);
        // The account and service pages end with the current user's uid as their only query.
        String uid = "uid=" + com.valvobex.center.controller.LoginController.getInstance().getCurrUser().getUId();
        view(menu(), "float_menu_ll1").performClick();
        assertTrue(pageOpened(activity).endsWith("/page/account?" + uid));
        view(menu(), "float_menu_ll2").performClick();
        assertTrue(pageOpened(activity).endsWith("/page/customer?" + uid));

        view(menu(), "float_menu_rl").performClick();
        NormalDialog wx = dialog(NormalDialog.class);
        // The message is the resource text with its built-in name swapped for the account name,
        // and the same name is put on the clipboard.
        assertEquals(text("ssc_start_wx_tips2").replace("77游侠", "valvobex_game"), text(wx, "tv_msg"));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("valvobex_game", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // With no WeChat app present, trying to open it gives the error toast.
        click(wx, "btn_right");                                          // WeChat is not installed here
        assertEquals(text("ssc_start_wx_error"), toast());
    }

    @Test
    public void settingsTurnAutoLoginOffAndHideTheBallAndTheNextLoginListsTheAccounts() throws Exception {
        Activity activity = startGame(game);
        String name = newPlayer(game);
        // The ball's root view is kept here because the field is cleared once the ball is hidden,
        // and its detachment is checked afterwards.
        View ballView = field(field(Floating.getInstance(), "mFloatView"), "mParentView");
        view(menu(), "float_menu_ll4").performClick();
        SettingDialog settings = dialog(SettingDialog.class);
        Switch autoLogin = view(settings, "sw_auto");
        assertTrue(autoLogin.isChecked());
        autoLogin.performClick();
        view(settings, "sw_float").performClick();
        // Toggling the switch does not write the preference yet; only closing the dialog with
        // title_right saves it.
        assertTrue(SDKUtils.getSP(activity, "isAutoLogin", true));       // kept until the dialog closes
        click(settings, "title_right");
        assertFalse(SDKUtils.getSP(activity, "isAutoLogin", true));
        assertNull(field(Floating.getInstance(), "mFloatView"));
        assertFalse(ballView.isAttachedToWindow());

        // With auto login off the saved token is not used silently; the accounts dialog lists the
        // player's name.
        allowNextLogin();                                                // no silent login now: the list
        SSPUser.getInstance().login();
        assertEquals(name, text(dialog(AccountsDialog.class), "tv_uname"));
    }

    @Test
    public void inADebugBuildTheMenusLastItemLogsOut() throws Exception {
        startGame(game);
        newPlayer(game);
        // The debug flag is read when the menu item is clicked, so setting it after login is
        // enough to make the fourth item log out and remove the ball.
        metaData().putBoolean("SS_DEBUG", true);
        view(menu(), "float_menu_ll4").performClick();
        assertTrue(game.has("logout:1000"));
        assertNull(field(Floating.getInstance(), "mFloatView"));
    }

    @Test
    public void aSidePanelUrlGivesTheSideFloatWhichOpensThePanelForTheRoleWithTheAccountAndServicePages() throws Exception {
        // floatMode 2 makes the login reply ask for the side float, so no ball is made.
        server.floatMode = 2;
        Activity activity = startGame(game);
        newPlayer(game);
        FloatSideView side = (FloatSideView) field(Floating.getInstance(), "mFloatSideView");
        assertNull(field(Floating.getInstance(), "mFloatView"));
        RoleInfo role = new RoleInfo();
        role.setServerId("s1");
        role.setRoleId("r9");
        role.setDataType(3);
        // Data type 3 submits the role whose ids the panel's url must carry.
        SSPUser.getInstance().submitExtraData(role);

        View ball = (View) field(side, "mParentView");
        tap((View) field(side, "floatWV"));
        // The panel is a fragment, so pending transactions are run before it is looked up by its
        // tag, which is the url.
        activity.getFragmentManager().executePendingTransactions();
        String url = (String) field(side, "tempUrl");
        // The host and port are those of the local test server; the uid comes first, then the
        // submitted role's id and server id.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/page/sidebar\\?uid=\\d+&roleId=r9&serverId=s1"));
        SideFragment panel = (SideFragment) activity.getFragmentManager().findFragmentByTag(url);
        assertTrue(panel.getDialog().isShowing());
        WebView page = view(panel.getView(), "side_wv");
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The account and service pages carry the uid only, so they are compared against the
        // sidebar url cut before its role part.
        String sidebar = url.substring(0, url.indexOf("&roleId"));      // the login reply's pages
        click(view(panel.getView(), "side_account"));
        assertEquals(sidebar.replace("/page/sidebar", "/page/account"), shadowOf(page).getLastLoadedUrl());
        click(view(panel.getView(), "side_customer"));
        assertEquals(sidebar.replace("/page/sidebar", "/page/customer"), shadowOf(page).getLastLoadedUrl());
        // The float stays hidden while the panel is open; closing the panel and running the looper
        // shows it again.
        assertEquals(View.INVISIBLE, ball.getVisibility());
        panel.getDialog().onBackPressed();                               // closing it brings the ball back
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ball.getVisibility());
    }
}
