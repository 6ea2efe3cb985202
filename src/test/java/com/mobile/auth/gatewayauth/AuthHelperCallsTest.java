/*
 * Robolectric tests that drive PhoneNumberAuthHelper as an app would, apart from the one-key
 * login. They cover environment checks, carrier names, reporter uploads, listener swapping,
 * login-page clicks, custom views, verify tokens, pre-login caching and failure codes. Each test
 * first runs AuthTestSupport.setUp, which resets the SDK's singletons and the SIM. It then gets
 * the helper, gives it a key the test configuration server accepts, and waits for the server's
 * answer. Answers are read from a Heard listener in arrival order, mostly by their code through
 * nextCode; uploads are checked against what the configuration server recorded.
 */
package com.mobile.auth.gatewayauth;

import static com.mobile.auth.AuthTestSupport.config;
import static com.mobile.auth.AuthTestSupport.key;
import static com.mobile.auth.AuthTestSupport.loaded;
import static com.mobile.auth.AuthTestSupport.page;
import static com.mobile.auth.AuthTestSupport.sim;
import static com.mobile.auth.AuthTestSupport.uploaded;
import static com.valvobex.GameTestSupport.await;
import static com.valvobex.GameTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.AuthTestSupport;
import com.mobile.auth.AuthTestSupport.Heard;
import com.mobile.auth.R;
import com.mobile.auth.gatewayauth.manager.AuthSession;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.mobile.auth.gatewayauth.utils.ErrorUtils;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.valvobex.utils.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 11: PhoneNumberAuthHelper's calls besides the one-key login, as an app makes them. */
@RunWith(RobolectricTestRunner.class)
public class AuthHelperCallsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The listener given to getInstance. It hears each answer until a test replaces it with
     * setAuthListener.
     */
    private final Heard heard = new Heard();
    private String key;
    private PhoneNumberAuthHelper helper;

    @Before
    public void setUp() throws Exception {
        key = AuthTestSupport.setUp();
        // setUp cleared the helper's singleton field, so each test gets a new helper.
        helper = PhoneNumberAuthHelper.getInstance(app, heard);
        helper.setAuthSDKInfo(key);
        // Waits until the key is accepted or refused, so test bodies do not race the configuration
        // load.
        loaded(helper);
    }

    private AuthSession carrier() {
        // Holding this session's monitor, as the timeout tests do, keeps the carrier from
        // answering until the block ends.
        return helper.phoneNumberFetcher.getCurrentVendor();
    }

    /** The app's key is taken again (the server's carrier flags read anew). */
    private void newKey() throws Exception {
        // A new key makes the helper read the server's flags again. Entries put into config.config
        // after setUp take effect only after this call.
        helper.setAuthSDKInfo(key());
        loaded(helper);
    }

    private LoginAuthActivity openPage(Activity activity) {
        // Opening the page is itself reported to the listener as success code 600001. That answer
        // is consumed here, so callers start with no unread answers.
        helper.getLoginToken(activity, 5000);
        LoginAuthActivity page = page(activity);
        assertEquals("success:600001", heard.nextCode());
        return page;
    }

    @Test
    public void checkEnvAvailableAnswersOnTheListener() throws Exception {
        helper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        // The answer reads "success {json}"; substring(8) drops "success ", which is seven letters
        // and a space.
        String ok = heard.next();
        assertEquals("600024", JSON.parseObject(ok.substring(8)).getString("code"));
        assertEquals("cm_zyhl", JSON.parseObject(ok.substring(8)).getString("vendorName"));
        // sim(null, null) marks the SIM absent, which the SDK answers with -10006.
        sim(null, null);
        helper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_AUTH);
        assertEquals("failed:-10006", heard.nextCode());
        sim("46003", "18912345678");
        // With a SIM present again, a key the server refuses makes the same check answer 600017.
        helper.setAuthSDKInfo("a-key-the-server-refuses");
        helper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_AUTH);
        assertEquals("failed:600017", heard.nextCode());
    }

    @Test
    public void checkAuthEnvEnableTellsWhether4gAuthCanRun() {
        InitResult result = helper.checkAuthEnvEnable();
        assertTrue(result.isCan4GAuth());
        // sim returns the shadow, so this call turns mobile data off for a SIM that is otherwise
        // ready.
        sim("46000", "13812345678").setDataEnabled(false);
        assertFalse(helper.checkAuthEnvEnable().isCan4GAuth());
    }

    @Test
    public void carrierNameFollowsTheSim() {
        // Each pair is an operator code and the carrier name expected for it. An unmapped code and
        // a missing SIM (null) both give "".
        String[][] sims = {{"46000", "CMCC"}, {"46001", "CUCC"}, {"46003", "CTCC"}, {"310260", ""}, {null, ""}};
        for (String[] s : sims) {
            sim(s[0], "13812345678");
            // The operator code serves as the assertion message, so a failure names the SIM that
            // caused it.
            assertEquals(s[0], s[1], helper.getCurrentCarrierName());
        }
        assertEquals("2.10.0", PhoneNumberAuthHelper.getVersion());
    }

    @Test
    public void reporterUploadsWhatTheSdkDidToTheConfigServer() throws Exception {
        PnsReporter reporter = helper.getReporter();
        reporter.setLogExtension("app-ext-1");
        helper.setLoggerEnable(true);
        helper.setDebugMode(true);
        helper.setUploadEnable(true);
        assertTrue(ErrorUtils.debugMode);                                // the logger switch shows in the log checked below
        helper.checkAuthEnvEnable();                                     // flushes the queued reports
        // Each switch and the check are uploaded separately. Every one must reach /upload/monitor
        // carrying the extension that was set when it was reported.
        for (String action : new String[]{"sdk.logger.enable", "sdk.debug.mode", "sdk.upload.enable", "sdk.check"}) {
            await(() -> uploaded("/upload/monitor ", action, "app-ext-1"));
        }
        assertTrue(ShadowLog.getLogsForTag("PhoneNumberAuth").stream().anyMatch(l -> l.msg.startsWith("checkEnvAvailable ret = ")));
        // Uploads are turned off through the reporter. The new extension makes any later upload
        // recognisable, and the 700 ms sleep gives a queued upload time to arrive before the test
        // asserts that none carried it.
        reporter.setUploadEnable(false);
        reporter.setLogExtension("app-ext-2");                           // marks what is reported from now on
        helper.checkAuthEnvEnable();
        Thread.sleep(700);
        assertFalse(uploaded("app-ext-2"));
        // setUp does not reset this static flag, so it is set back here for later tests.
        ErrorUtils.debugMode = false;
    }

    @Test
    public void cellularNetworkStatusIsLogged() {
        // setUp turns logging off, and this test reads the log.
        LogUtils.setLoggerEnable(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first check runs with the CMCC SIM from setUp and data on; the second with a CUCC
        // SIM and data off. The log shows usable as true only in the first case.
        PhoneNumberAuthHelper.checkCellularNetworkStatus(helper, activity, "scene-1", "app-1");
        sim("46001", "13012345678").setDataEnabled(false);
        PhoneNumberAuthHelper.checkCellularNetworkStatus(helper, activity, "scene-2", "app-1");
        String logs = ShadowLog.getLogsForTag("PhoneNumberAuth").toString();
        assertTrue(logs, logs.contains("sceneId = scene-1; appId = app-1; carrier = CMCC; hasSimCard = true; mobileData = true; usable = true"));
        assertTrue(logs, logs.contains("sceneId = scene-2; appId = app-1; carrier = CUCC; hasSimCard = true; mobileData = false; usable = false"));
    }

    @Test
    public void onDestroyReleasesTheHelper() {
        assertSame(helper, PhoneNumberAuthHelper.getInstance(app, heard));
        helper.onDestroy();
        // Destroying the helper is itself reported as an upload.
        await(() -> uploaded("sdk.destroy"));
        // After onDestroy, getInstance builds a new helper, which still reads the current SIM.
        PhoneNumberAuthHelper next = PhoneNumberAuthHelper.getInstance(app, heard);
        assertNotSame(helper, next);
        assertEquals("CMCC", next.getCurrentCarrierName());
    }

    @Test
    public void answersGoToTheListenerSetLastAndNoneWithoutOne() throws Exception {
        Heard other = new Heard();
        helper.setAuthListener(other);
        helper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_AUTH);
        assertEquals("success:600024", other.nextCode());
        // With no listener, none of the calls below may answer anyone. The missing pre-login
        // listener is reported as an upload instead, and waiting for that upload shows the calls
        // have run before quiet, which sleeps 700 ms for each listener, looks for stray answers.
        helper.setAuthListener(null);
        helper.getVerifyToken(3000);
        helper.getLoginToken(app, 3000);
        helper.accelerateVerify(3000, null);
        helper.preLogin(3000, null);
        await(() -> uploaded("PreLoginResultListener is null"));
        assertTrue(heard.quiet() && other.quiet());
    }

    @Test
    public void pageClicksReachTheUiClickListener() {
        Heard clicks = new Heard();
        helper.setUIClickListener(clicks);
        // With true, the return button leaves the page open and only reports the click, as the
        // nav-return steps below check.
        helper.closeAuthPageReturnBack(true);
        LoginAuthActivity page = openPage(Robolectric.buildActivity(Activity.class).setup().get());
        click(page.findViewById(R.id.authsdk_login_view));                 // protocol not yet accepted
        // Clicks arrive as "click <code> <details>". Tapping login before the box is ticked gives
        // 700002 with isChecked false.
        assertEquals("click 700002 {\"isChecked\":false}", clicks.next());
        click(page.findViewById(R.id.pns_protocol_checkbox));
        assertEquals("click 700003 {\"isChecked\":true}", clicks.next());
        // The protocol text holds clickable spans. Clicking the first reports JSON details
        // carrying the link's name, read after the prefix is dropped.
        TextView protocol = page.findViewById(R.id.pns_protocol_textview);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        JSONObject link = JSON.parseObject(clicks.next().substring(12));
        assertEquals("中国移动认证服务条款", link.getString("name"));
        click(page.findViewById(R.id.pns_nav_return));                     // the app closes the page itself
        // The return button reports no details, so only the code and a trailing space remain.
        assertEquals("click 700000 ", clicks.next());
        assertFalse(page.isFinishing());
        // The switch button reaches the click listener as 700001, also fails the token request
        // with code 700001, and closes the page.
        click(page.findViewById(R.id.authsdk_switch_view));
        assertEquals("click 700001 ", clicks.next());
        assertEquals("failed:700001", heard.nextCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void customViewsAreListedAndShownOnThePage() {
        TextView mine = new TextView(app);
        Context[] clicked = new Context[1];
        // Registers a view together with a callback that receives the context the view was clicked
        // in.
        helper.addAuthRegistViewConfig("mine", new AuthRegisterViewConfig.Builder().setView(mine)
                .setCustomInterface(c -> clicked[0] = c).build());
        // The delegate does nothing itself; the test reads its root view once the page has
        // inflated the layout.
        AbstractPnsViewDelegate delegate = new AbstractPnsViewDelegate() {
            public void onViewCreated(View view) {
            }
        };
        // The layout id is resolved by its resource name.
        int layout = ResourceHelper.getIdByName(app, "layout", "ssc_other_login");
        helper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(layout, delegate).build());
        assertSame(mine, helper.getAuthRegistViewConfigList().get("mine").getView());
        assertEquals(layout, helper.getAuthRegisterXmlConfigList().get(0).getLayoutResId());

        LoginAuthActivity page = openPage(Robolectric.buildActivity(Activity.class).setup().get());
        // The registered view is placed inside the page's no-logo background container.
        assertSame(page.findViewById(R.id.authsdk_nologobg_view), mine.getParent());
        assertNotNull(delegate.getRootView().findViewById(ResourceHelper.getIdByName(app, "id", "tv_other_login")));
        // getAllCustomBodyViews holds both the registered view and the root of the XML layout.
        assertTrue(helper.getAllCustomBodyViews().contains(mine) && helper.getAllCustomBodyViews().contains(delegate.getRootView()));
        click(mine);
        // The callback receives the login page as its context.
        assertSame(page, clicked[0]);
        helper.quitAuthActivity();                                        // the deprecated close
        assertTrue(page.isFinishing());
        // Removing both kinds of config leaves both lists empty.
        helper.removeAuthRegisterViewConfig();
        helper.removeAuthRegisterXmlConfig();
        assertTrue(helper.getAuthRegistViewConfigList().isEmpty() && helper.getAuthRegisterXmlConfigList().isEmpty());
    }

    @Test
    public void verifyTokenComesFromTheCarrier() {
        // Two token requests give two answers, and both must carry the same phone number and
        // carrier.
        helper.getVerifyToken(5000);
        helper.getAuthToken(5000);                                        // the deprecated form
        for (int i = 0; i < 2; i++) {
            JSONObject ret = JSON.parseObject(heard.next().substring(8));
            assertEquals("600000", ret.getString("code"));
            // The token is URL-safe Base64 of a JSON object naming the phone number and carrier.
            JSONObject token = JSON.parseObject(new String(Base64.decode(ret.getString("token"), Base64.URL_SAFE)));
            assertEquals("13812345678", token.getString("phone"));
            assertEquals("CMCC", token.getString("carrier"));
        }
    }

    @Test
    public void verifyTokenFailsOnTimeoutNoSimAndMaintenance() throws Exception {
        // Holding the carrier's monitor makes the 500 ms request time out with 600015.
        synchronized (carrier()) {                                        // the carrier does not answer in time
            helper.getVerifyToken(500);
            assertEquals("failed:600015", heard.nextCode());
        }
        sim(null, null);
        helper.getVerifyToken(3000);
        assertEquals("failed:-10006", heard.nextCode());
        sim("46000", "13812345678");
        // This flag, read once newKey loads the server's configuration again, makes verify-token
        // requests fail with -10009.
        config.config.put("is_auth_demoted", "true");
        newKey();
        helper.getVerifyToken(3000);
        assertEquals("failed:-10009", heard.nextCode());
    }

    @Test
    public void accelerateVerifyNamesTheCarrier() {
        helper.accelerateVerify(0, heard);                                // 0: the default timeout
        // accelerateVerify answers through the pre-login callbacks as "success <carrier>".
        assertEquals("success CMCC", heard.next());
        // Operator 46011 with data off: the failure still names the carrier, CTCC, and carries
        // -10006.
        sim("46011", "18912345678").setDataEnabled(false);
        helper.accelerateVerify(3000, heard);
        String failed = heard.next();
        assertTrue(failed, failed.startsWith("failed CTCC {") && failed.contains("\"code\":\"-10006\""));
    }

    @Test
    public void preLoginCachesTheMaskedNumberUntilClearPreInfo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A successful pre-login caches the masked number, so the page can open without asking the
        // carrier again.
        helper.accelerateLoginPage(5000, heard);
        assertEquals("success CMCC", heard.next());
        synchronized (carrier()) {                                        // the page opens without asking the carrier
            helper.getLoginToken(activity, 5000);
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        }
        // The cached number with its middle four digits masked: 13812345678 becomes 138****5678.
        assertEquals("138****5678", helper.authUiManager.getMaskNumber());
        // Takes the page started above, so the later assertNull sees only activities started after
        // this point.
        shadowOf(activity).getNextStartedActivity();
        // With the cache cleared, getLoginToken has to ask the carrier, which times out after 500
        // ms while the monitor is held.
        helper.clearPreInfo();
        synchronized (carrier()) {
            helper.getLoginToken(activity, 500);
            assertTrue(heard.next().startsWith("failed "));                // the carrier was asked and timed out
        }
        // No page is started after the failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginTokenFailsWhenTheCarrierChangedOrIsUnderMaintenance() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginAuthActivity page = openPage(activity);
        sim("46001", "13012345678");                                     // another SIM since the number was got
        click(page.findViewById(R.id.pns_protocol_checkbox));
        click(page.findViewById(R.id.authsdk_login_view));
        // 600021 reports that the SIM changed after the number was obtained.
        assertEquals("failed:600021", heard.nextCode());
        // The login maintenance flag takes effect once newKey loads the configuration again.
        // Pre-login and getLoginToken then both fail with -10009, and the pre-login failure names
        // the new SIM's carrier, CUCC.
        config.config.put("is_login_demoted", "1");
        newKey();
        helper.accelerateLoginPage(3000, heard);
        String failed = heard.next();
        assertTrue(failed, failed.startsWith("failed CUCC {") && failed.contains("\"code\":\"-10009\""));
        helper.getLoginToken(activity, 3000);
        assertEquals("failed:-10009", heard.nextCode());
    }
}
