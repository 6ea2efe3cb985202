/*
 * Drives the game SDK's one-key login end to end under Robolectric. Each test sets the SIM and the
 * auth key the server hands out, starts the game and calls SSPUser.login, then checks the auth
 * login page, the dialogs and what the game is told. Results are read from two sides: the Recorder
 * collects the game's callbacks, and heard scans SSPSDK log lines for the TokenResultListener
 * codes, which is why logging is switched on after start and the log is cleared. The server's key
 * field and some singletons outlive a test, so setUp clears them and tearDown empties the key.
 * Most tests run startWithKey, then openPage, then a tap and an await.
 */
package com.mobile.auth.gatewayauth;

import static com.mobile.auth.AuthTestSupport.key;
import static com.mobile.auth.AuthTestSupport.page;
import static com.mobile.auth.AuthTestSupport.sim;
import static com.valvobex.GameTestSupport.await;
import static com.valvobex.GameTestSupport.clear;
import static com.valvobex.GameTestSupport.click;
import static com.valvobex.GameTestSupport.dialog;
import static com.valvobex.GameTestSupport.server;
import static com.valvobex.GameTestSupport.startGame;
import static com.valvobex.GameTestSupport.text;
import static com.valvobex.GameTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.mobile.auth.AuthTestSupport;
import com.mobile.auth.R;
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity;
import com.mobile.auth.gatewayauth.helper.LoadingDialog;
import com.mobile.auth.gatewayauth.manager.AuthSession;
import com.valvobex.GameTestSupport.Recorder;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.controller.UserAction;
import com.valvobex.center.widget.BaseDialog;
import com.valvobex.center.widget.MainLoginDialog;
import com.valvobex.psdk.SSPUser;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 10: the game's one-key login through PhoneNumberAuthHelper, its login page and the carrier
 * of the SIM, against the configuration server and game server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    /**
     * Collects the game's callbacks; ftoken keeps the msg of a successful onLogin, which logsIn
     * compares with SSPUser's token.
     */
    private final Recorder game = new Recorder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The game Activity from the latest startWithKey; a test that starts the game a second time
     * replaces it.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AuthTestSupport.setUp();                                         // the helper outlives a test,
        clear("com.valvobex.center.controller.ThirdLoginController:loadingDialog");   // as does the game's loading form
    }

    @After
    public void tearDown() throws Exception {
        server().aliPhoneAuthKey = "";                                   // other tests log in without one-key
        SDKLogger.DEBUG = false;
    }

    /** Starts the game with the user centre handing out the key (accepted by the config server or not). */
    private void startWithKey(boolean accepted) throws Exception {
        // Any value other than key() is refused, and aRefusedKeyOpensTheMainLoginDialog relies on
        // that refusal to send the login to MainLoginDialog.
        server().aliPhoneAuthKey = accepted ? key() : "key-refused";
        activity = startGame(game);
        SDKLogger.DEBUG = true;                                          // the game logs what its listener hears
        // Clearing after start keeps init-time log lines out of heard, so each check sees only the
        // callbacks from this test's login.
        ShadowLog.clear();
    }

    /** What the game's TokenResultListener heard, e.g. "onTokenSuccess" with the 600001 code. */
    private boolean heard(String callback, String code) {
        // A line matches when it holds the callback name with a colon and a JSON code that starts
        // with the given code, e.g. onTokenSuccess: with "code":"600001. Because contains is used,
        // an empty code matches any code.
        return ShadowLog.getLogsForTag("SSPSDK").stream()
                .anyMatch(l -> l.msg.contains(callback + ":") && l.msg.contains("\"code\":\"" + code));
    }

    /** SSPUser.login as a game calls it, up to the login page the auth SDK opens. */
    private LoginAuthActivity openPage() {
        // page(activity) yields the LoginAuthActivity started from the game activity; awaiting
        // 600001 keeps the main looper running until the page reports itself shown, so callers can
        // find its views.
        SSPUser.getInstance().login();
        LoginAuthActivity page = page(activity);
        await(() -> heard("onTokenSuccess", "600001"));                  // the page is up
        return page;
    }

    private int anim(String name) {
        // Looks the animation up by name in the app package; a missing resource gives 0, and the
        // transition checks would then compare against 0.
        return app.getResources().getIdentifier(name, "anim", app.getPackageName());
    }

    /** The player taps login on the page: 600000, the user centre logs the SIM's number in, the page closes. */
    private void logsIn(LoginAuthActivity page, String number) {
        // click idles the main looper only once, and the token and login then go on off the main
        // thread, so the await below polls until the game hears login:1000.
        click(page.findViewById(R.id.authsdk_login_view));
        await(() -> game.has("login:1000"));
        assertTrue(heard("onTokenSuccess", "600000"));
        assertEquals(number, DBHelper.getInstance().getLastLoginUser().getPhone());   // the token carried the SIM's number
        assertEquals(SSPUser.getInstance().getFToken(), game.ftoken);
        assertTrue(page.isFinishing());                                  // quitLoginPage
    }

    private void logInWithOneKey(String operator, String number, String masked) throws Exception {
        // The SIM's operator code and number are set before startWithKey, so the SDK sees them
        // when it checks the environment at login.
        sim(operator, number);
        startWithKey(true);
        LoginAuthActivity page = openPage();
        // The page masks the number by keeping the first three and the last four digits, e.g.
        // 13012345678 becomes 130****5678.
        assertEquals(masked, ((TextView) page.findViewById(R.id.authsdk_number_view)).getText().toString());
        logsIn(page, number);
    }

    @Test
    public void chinaMobileSimLogsInWithTheMaskedNumberPage() throws Exception {
        // There is no sim call here; the test expects the SIM already in place to carry
        // 13812345678, shown as 138****5678.
        startWithKey(true);
        LoginAuthActivity page = openPage();
        int in = anim("ssc_in_activity"), out = anim("ssc_out_activity");
        // Opening the page sets the enter and exit animations on the game activity, and they stay
        // pending there for Robolectric to read.
        assertEquals(in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());        // setAuthPageActIn
        assertEquals(out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        assertEquals("138****5678", ((TextView) page.findViewById(R.id.authsdk_number_view)).getText().toString());
        assertNotNull(page.findViewById(ResourceHelper.getIdByName(page, "id", "tv_other_login")));   // the game's custom view
        assertNotNull(page.findViewById(ResourceHelper.getIdByName(page, "id", "container_icon")));
        assertEquals(View.GONE, page.findViewById(R.id.authsdk_title_rl).getVisibility());           // setNavHidden
        assertEquals(View.GONE, page.findViewById(R.id.pns_protocol_checkbox).getVisibility());      // setCheckboxHidden

        TextView protocol = page.findViewById(R.id.pns_protocol_textview);                           // the protocol line
        assertTrue(protocol.getText().toString().contains("《中国移动认证服务条款》"));
        ProtocolSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ProtocolSpan.class);
        assertEquals(2, links.length);                                   // the game's terms and the carrier's
        (UserAction.URL_USER_PROTOCOL.equals(links[0].url) ? links[0] : links[1]).onClick(protocol);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(UserAction.URL_USER_PROTOCOL, web.getStringExtra(AuthWebVeiwActivity.EXTRA_URL));
        // Robolectric only records the started intent, so the protocol page is built from it by
        // hand to check its title, its loaded URL and its back button.
        AuthWebVeiwActivity protocolPage = Robolectric.buildActivity(AuthWebVeiwActivity.class, web).setup().get();
        assertEquals(web.getStringExtra(AuthWebVeiwActivity.EXTRA_TITLE),
                ((TextView) protocolPage.findViewById(R.id.pns_nav_title)).getText().toString());
        assertEquals(UserAction.URL_USER_PROTOCOL, shadowOf((android.webkit.WebView) protocolPage.findViewById(R.id.authsdk_webview)).getLastLoadedUrl());
        click(protocolPage.findViewById(R.id.pns_nav_return));
        assertTrue(protocolPage.isFinishing());

        logsIn(page, "13812345678");
        // The LoadingDialog is searched among every dialog shown so far; if none was shown, orElse
        // gives null and the next line throws.
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog)
                .findFirst().orElse(null);                               // shown while the token came
        assertFalse(loading.isShowing());                                // hideLoginLoading
        assertEquals(out, shadowOf(page).getPendingTransitionEnterAnimationResourceId());           // setAuthPageActOut(in, out):
        assertEquals(in, shadowOf(page).getPendingTransitionExitAnimationResourceId());             // the page leaves with "in"
    }

    @Test
    public void unicomSimLogsIn() throws Exception {
        // The same flow as the default SIM, with this operator code and number set first.
        logInWithOneKey("46001", "13012345678", "130****5678");
    }

    @Test
    public void telecomSimLogsIn() throws Exception {
        logInWithOneKey("46011", "18912345678", "189****5678");
    }

    /** checkEnvAvailable said no: the login opens MainLoginDialog, no login page, no token asked. */
    private void opensTheMainLoginDialog() {
        SSPUser.getInstance().login();
        // dialog waits until a MainLoginDialog is showing and fails after 15 s.
        dialog(MainLoginDialog.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With an empty code, heard matches any onTokenFailed line, so this asserts that no token
        // failure was reported at all.
        assertFalse(heard("onTokenFailed", ""));
    }

    @Test
    public void withoutSimTheMainLoginDialogOpens() throws Exception {
        // sim(null, null) leaves no SIM, so the environment check says no before any page opens.
        sim(null, null);
        startWithKey(true);
        opensTheMainLoginDialog();
    }

    @Test
    public void aRefusedKeyOpensTheMainLoginDialog() throws Exception {
        startWithKey(false);
        opensTheMainLoginDialog();
    }

    @Test
    public void otherLoginClosesThePageForTheMainLoginDialog() throws Exception {
        startWithKey(true);
        LoginAuthActivity page = openPage();
        // tv_other_login is the game's own view on the page; tapping it must finish the page and
        // open MainLoginDialog without logging in.
        click(page.findViewById(ResourceHelper.getIdByName(page, "id", "tv_other_login")));
        dialog(MainLoginDialog.class);
        assertTrue(page.isFinishing());
        assertFalse(game.has("login:1000"));
    }

    @Test
    public void aTokenRequestTimingOutIsToldOnThePage() throws Exception {
        startWithKey(true);
        LoginAuthActivity page = openPage();
        // The lock on the current vendor session is held until onTokenFailed -10008 is heard, so
        // the timeout path runs before the carrier can answer.
        AuthSession carrier = PhoneNumberAuthHelper.instance.phoneNumberFetcher.getCurrentVendor();
        synchronized (carrier) {                                         // the carrier does not answer within
            click(page.findViewById(R.id.authsdk_login_view));          // the game's 5000 ms
            await(() -> heard("onTokenFailed", "-10008"));
        }
        // After the timeout the game shows its ssc_onekey_err2 toast and hides its dialog, but it
        // leaves the page open.
        await(() -> text("ssc_onekey_err2").equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());                                 // the user may tap again
        // With the lock released, a second tap completes the login.
        click(page.findViewById(R.id.authsdk_login_view));
        await(() -> game.has("login:1000"));
    }

    @Test
    public void aLaterActivityShowsItsOwnLoadingForm() throws Exception {
        startWithKey(true);
        LoginAuthActivity page = openPage();
        click(page.findViewById(ResourceHelper.getIdByName(page, "id", "tv_other_login")));
        // Starting the game again resets the SDK singletons, and the Recorder is shared between
        // both starts, so two init:1000 entries mean both starts succeeded.
        activity.finish();                                               // the game goes on in a new activity
        activity = startGame(game);
        await(() -> game.count("init:1000") == 2);
        openPage();
        // The last plain BaseDialog shown is taken as the game's loading form; its base context
        // must be the new activity, not the finished one. setUp clears the static loadingDialog
        // for this reason.
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == BaseDialog.class)
                .reduce((first, last) -> last).orElse(null);
        assertSame(activity, ((ContextWrapper) loading.getContext()).getBaseContext());
    }
}
