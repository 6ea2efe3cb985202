package com.mobile.auth.gatewayauth;

import static com.valvobex.GameTestSupport.await;
import static com.valvobex.GameTestSupport.dialog;
import static com.valvobex.GameTestSupport.server;
import static com.valvobex.GameTestSupport.startGame;
import static com.valvobex.GameTestSupport.text;
import static com.valvobex.GameTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.mobile.auth.R;
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity;
import com.mobile.auth.gatewayauth.helper.LoadingDialog;
import com.mobile.auth.gatewayauth.manager.AuthSession;
import com.mobile.auth.gatewayauth.manager.VendorConfigLoader;
import com.mobile.auth.stub.ConfigServer;
import com.valvobex.GameTestSupport.Recorder;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.controller.ThirdLoginController;
import com.valvobex.center.controller.UserAction;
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
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Field;

/**
 * Job 10: the game's one-key login through PhoneNumberAuthHelper, its login page and the carrier
 * of the SIM, against the configuration server and game server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    private static ConfigServer config;
    private final Recorder game = new Recorder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        if (config == null) config = ConfigServer.start(0);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(VendorConfigLoader.CONFIG_SERVER_META, config.url());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        PhoneNumberAuthHelper.instance = null;                          // the helper outlives a test
        Field loading = ThirdLoginController.class.getDeclaredField("loadingDialog");
        loading.setAccessible(true);                                     // as does the game's loading form,
        loading.set(null, null);                                         // bound to an earlier test's activity
    }

    @After
    public void tearDown() throws Exception {
        server().aliPhoneAuthKey = "";                                   // other tests log in without one-key
        SDKLogger.DEBUG = false;
    }

    /** The SIM as Android reports it: ready, of this operator, with this number, mobile data on. */
    private void sim(String operator, String number) {
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setSimState(operator == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        tm.setSimOperator(operator);
        tm.setNetworkOperator(operator);
        tm.setLine1Number(number);
        tm.setDataEnabled(true);
    }

    /** Starts the game with the user centre handing out the key (accepted by the config server or not). */
    private void startWithKey(boolean accepted) throws Exception {
        String key = "key-" + System.nanoTime();
        if (accepted) config.addKey(key);
        server().aliPhoneAuthKey = key;
        activity = startGame(game);
        SDKLogger.DEBUG = true;                                          // the game logs what its listener hears
        ShadowLog.clear();
    }

    /** What the game's TokenResultListener heard, e.g. "onTokenSuccess" with the 600001 code. */
    private boolean heard(String callback, String code) {
        return ShadowLog.getLogsForTag("SSPSDK").stream()
                .anyMatch(l -> l.msg.contains(callback + ":") && l.msg.contains("\"code\":\"" + code));
    }

    /** SSPUser.login as a game calls it, up to the login page the auth SDK opens. */
    private LoginAuthActivity openPage() {
        SSPUser.getInstance().login();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoginAuthActivity.class.getName(), next[0].getComponent().getClassName());
        LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, next[0]).setup().get();
        await(() -> heard("onTokenSuccess", "600001"));                  // the page is up
        return page;
    }

    private int anim(String name) {
        return app.getResources().getIdentifier(name, "anim", app.getPackageName());
    }

    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void logInWithOneKey(String operator, String number, String masked) throws Exception {
        sim(operator, number);
        startWithKey(true);
        LoginAuthActivity page = openPage();
        assertEquals(masked, ((TextView) page.findViewById(R.id.authsdk_number_view)).getText().toString());
        tap(page.findViewById(R.id.authsdk_login_view));
        await(() -> game.has("login:1000"));
        assertTrue(heard("onTokenSuccess", "600000"));
        assertEquals(number, DBHelper.getInstance().getLastLoginUser().getPhone());   // the token carried the SIM's number
        assertEquals(SSPUser.getInstance().getFToken(), game.ftoken);
        assertTrue(page.isFinishing());                                  // quitLoginPage after the login
    }

    @Test
    public void chinaMobileSimLogsInWithTheMaskedNumberPage() throws Exception {
        sim("46000", "13812345678");
        startWithKey(true);
        LoginAuthActivity page = openPage();
        int in = anim("ssc_in_activity"), out = anim("ssc_out_activity");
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
        AuthWebVeiwActivity protocolPage = Robolectric.buildActivity(AuthWebVeiwActivity.class, web).setup().get();
        assertEquals(web.getStringExtra(AuthWebVeiwActivity.EXTRA_TITLE),
                ((TextView) protocolPage.findViewById(R.id.pns_nav_title)).getText().toString());
        assertEquals(UserAction.URL_USER_PROTOCOL, shadowOf((android.webkit.WebView) protocolPage.findViewById(R.id.authsdk_webview)).getLastLoadedUrl());
        tap(protocolPage.findViewById(R.id.pns_nav_return));
        assertTrue(protocolPage.isFinishing());

        tap(page.findViewById(R.id.authsdk_login_view));
        await(() -> game.has("login:1000"));
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog)
                .findFirst().orElse(null);                               // shown while the token came
        assertTrue(heard("onTokenSuccess", "600000"));
        assertEquals("13812345678", DBHelper.getInstance().getLastLoginUser().getPhone());
        assertEquals(SSPUser.getInstance().getFToken(), game.ftoken);
        assertFalse(loading.isShowing());                                // hideLoginLoading
        assertTrue(page.isFinishing());                                                              // quitLoginPage
        assertEquals(out, shadowOf(page).getPendingTransitionEnterAnimationResourceId());           // setAuthPageActOut(in, out):
        assertEquals(in, shadowOf(page).getPendingTransitionExitAnimationResourceId());             // the page leaves with "in"
    }

    @Test
    public void unicomSimLogsIn() throws Exception {
        logInWithOneKey("46001", "13012345678", "130****5678");
    }

    @Test
    public void telecomSimLogsIn() throws Exception {
        logInWithOneKey("46011", "18912345678", "189****5678");
    }

    @Test
    public void withoutSimTheMainLoginDialogOpens() throws Exception {
        sim(null, null);
        startWithKey(true);
        SSPUser.getInstance().login();
        dialog(MainLoginDialog.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(heard("onTokenFailed", ""));                         // checkEnvAvailable said no: no token asked
    }

    @Test
    public void aRefusedKeyOpensTheMainLoginDialog() throws Exception {
        sim("46000", "13812345678");
        startWithKey(false);
        SSPUser.getInstance().login();
        dialog(MainLoginDialog.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(heard("onTokenFailed", ""));
    }

    @Test
    public void otherLoginClosesThePageForTheMainLoginDialog() throws Exception {
        sim("46000", "13812345678");
        startWithKey(true);
        LoginAuthActivity page = openPage();
        tap(page.findViewById(ResourceHelper.getIdByName(page, "id", "tv_other_login")));
        dialog(MainLoginDialog.class);
        assertTrue(page.isFinishing());
        assertFalse(game.has("login:1000"));
    }

    @Test
    public void aTokenRequestTimingOutIsToldOnThePage() throws Exception {
        sim("46000", "13812345678");
        startWithKey(true);
        LoginAuthActivity page = openPage();
        AuthSession carrier = PhoneNumberAuthHelper.instance.phoneNumberFetcher.getCurrentVendor();
        synchronized (carrier) {                                         // the carrier does not answer in time
            tap(page.findViewById(R.id.authsdk_login_view));
            Thread.sleep(5500);                                          // the game asks with a 5000 ms timeout
        }
        await(() -> heard("onTokenFailed", "-10008"));
        await(() -> text("ssc_onekey_err2").equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());                                 // the user may tap again
        tap(page.findViewById(R.id.authsdk_login_view));
        await(() -> game.has("login:1000"));
    }
}
