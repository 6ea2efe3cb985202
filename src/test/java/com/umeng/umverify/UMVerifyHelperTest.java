/*
 * Checks that UMVerifyHelper passes an app's calls through to PhoneNumberAuthHelper and answers
 * through its own listener types. One Heard object implements the token, pre-login and UI-click
 * listeners, so answers from every API queue up in one place and are read in order with next or
 * nextCode. ready builds a working wrapper: the UMENG_APPKEY meta-data must exist before
 * setAuthSDKInfo. The tests then read the wrapped helper's private state by reflection and drive
 * the login page it opens.
 */
package com.umeng.umverify;

import static com.mobile.auth.AuthTestSupport.loaded;
import static com.mobile.auth.AuthTestSupport.page;
import static com.valvobex.GameTestSupport.field;
import static com.valvobex.GameTestSupport.metaData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.AuthTestSupport;
import com.mobile.auth.R;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUiManager;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.umeng.umverify.listener.UMActivityResultListener;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.valvobex.utils.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/** Job 12: UMVerifyHelper over PhoneNumberAuthHelper, as an app calls it. */
@RunWith(RobolectricTestRunner.class)
public class UMVerifyHelperTest {
    /**
     * Gets its recording from AuthTestSupport.Heard and adds the three listener interfaces, so one
     * object can go to every UMVerifyHelper call that takes a listener.
     */
    static class Heard extends AuthTestSupport.Heard
            implements UMTokenResultListener, UMPreLoginResultListener, UMAuthUIControlClickListener {
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    /**
     * The auth key returned by AuthTestSupport.setUp, passed to setAuthSDKInfo in each test.
     */
    private String key;

    @Before
    public void setUp() throws Exception {
        key = AuthTestSupport.setUp();
    }

    /** The wrapper set up with the app's key (UMENG_APPKEY) and the auth key taken. */
    private UMVerifyHelper ready() throws Exception {
        // The meta-data goes in before getInstance and setAuthSDKInfo; the first test shows that
        // setAuthSDKInfo is ignored without it.
        metaData().putString("UMENG_APPKEY", "um-app-key");
        UMVerifyHelper um = UMVerifyHelper.getInstance(app, heard);
        um.setAuthSDKInfo(key);
        // field reads the wrapper's private PhoneNumberAuthHelper by reflection so that loaded can
        // check it before the wrapper is used.
        loaded(field(um, "phoneNumberAuthHelper"));
        return um;
    }

    @Test
    public void callsWaitForTheAppKeyThenAnswerThroughTheUmListeners() throws Exception {
        UMVerifyHelper.getInstance(app, null);                            // no listener: not set up
        // Without a listener, getInstance leaves the static context unset, so getContext stays
        // null.
        assertNull(UMVerifyHelper.getContext());
        UMVerifyHelper um = UMVerifyHelper.getInstance(app, heard);
        um.setAuthSDKInfo(key);                                           // no UMENG_APPKEY yet: ignored
        um.checkEnvAvailable(UMVerifyHelper.SERVICE_TYPE_AUTH);
        // quiet holds while no callback has been recorded, so neither call above produced an
        // answer.
        assertTrue(heard.quiet());

        // ready calls getInstance again, now with the listener, and the same Heard then gets the
        // answers below in call order.
        um = ready();
        um.checkEnvAvailable(UMVerifyHelper.SERVICE_TYPE_LOGIN);
        assertEquals("success:600024", heard.nextCode());
        um.accelerateLoginPage(3000, heard);
        assertEquals("success CMCC", heard.next());
        um.accelerateVerify(3000, heard);
        assertEquals("success CMCC", heard.next());
        Heard other = new Heard();
        // setAuthListener swaps the token listener, so the answer to getVerifyToken goes to other
        // instead of heard.
        um.setAuthListener(other);
        um.getVerifyToken(3000);
        assertEquals("success:600000", other.nextCode());
        assertEquals("CMCC", um.getCurrentCarrierName());
        assertEquals("2.6.2", um.getVersion());
        // The verify id is checked only as 64 lowercase hex characters.
        assertTrue(um.getVerifyId(app).matches("[0-9a-f]{64}"));
        um.setLoggerEnable(true);
        // A message from the helper's LogUtils showing up under the PhoneNumberAuth tag proves
        // that setLoggerEnable reached the helper.
        LogUtils.info("logger on");                                       // the helper's reporter was switched
        assertTrue(ShadowLog.getLogsForTag("PhoneNumberAuth").stream().anyMatch(l -> l.msg.equals("logger on")));
        um.setLoggerEnable(false);
    }

    @Test
    public void configsAndPageSwitchesReachTheHelperAndItsLoginPage() throws Exception {
        UMVerifyHelper um = ready();
        um.setUIClickListener(heard);
        // setNumberSizeDp(20) must arrive as size 20 with unit COMPLEX_UNIT_DIP, and the second
        // argument of setAuthPageActIn must come back from getActivityOut.
        um.setAuthUIConfig(new UMAuthUIConfig.Builder().setNavText("UM login").setNumberSizeDp(20)
                .setAppPrivacyOne("UM terms", "https://um.example/terms").setAuthPageActIn("in_anim", "out_anim").create());
        TextView mine = new TextView(app);
        um.addAuthRegistViewConfig("mine", new UMAuthRegisterViewConfig.Builder().setView(mine).setRootViewId(1).build());
        um.setProtocolChecked(true);
        um.closeAuthPageReturnBack(true);
        um.keepAuthPageLandscapeFullScreen(true);
        um.expandAuthPageCheckedScope(true);
        // A one-slot array lets the lambda store the result Intent it receives.
        Intent[] results = new Intent[1];
        UMActivityResultListener onResult = (request, code, data) -> results[0] = data;
        um.setActivityResultListener(onResult);

        PhoneNumberAuthHelper helper = field(um, "phoneNumberAuthHelper");
        AuthUiManager ui = field(helper, "authUiManager");
        // The converted config is read back from the helper's AuthUiManager, which is reached by
        // reflection.
        AuthUIConfig config = ui.getAuthUIConfig();
        assertEquals(20, config.getNumberSize());
        assertEquals(TypedValue.COMPLEX_UNIT_DIP, config.getNumberSizeUnit());
        assertEquals("https://um.example/terms", config.getAppPrivacyOneUrl());
        assertEquals("in_anim", config.getAuthPageActIn());
        assertEquals("out_anim", config.getActivityOut());
        assertTrue(ui.isKeepAuthPageLandscapeFullScreen());
        assertSame(mine, helper.getAuthRegistViewConfigList().get("mine").getView());
        AbstractPnsViewDelegate delegate = new AbstractPnsViewDelegate() {
            public void onViewCreated(View view) {
            }
        };
        // The ssc_other_login layout is looked up by name, and the xml config must keep both that
        // id and the delegate.
        int layout = ResourceHelper.getIdByName(app, "layout", "ssc_other_login");
        um.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder().setLayout(layout, delegate).build());
        assertSame(delegate, helper.getAuthRegisterXmlConfigList().get(0).getViewDelegate());
        assertEquals(layout, helper.getAuthRegisterXmlConfigList().get(0).getLayoutResId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is started from this plain activity with a 5000 ms timeout.
        um.getLoginToken(activity, 5000);
        LoginAuthActivity page = page(activity);
        assertEquals("success:600001", heard.nextCode());
        assertEquals("UM login", ((TextView) page.findViewById(R.id.pns_nav_title)).getText().toString());
        // Root view id 1 places the registered view inside authsdk_title_rl, and the delegate's
        // root view belongs to the page.
        assertSame(page.findViewById(R.id.authsdk_title_rl), mine.getParent());
        assertSame(page, delegate.getRootView().getContext());
        CheckBox box = page.findViewById(R.id.pns_protocol_checkbox);
        assertTrue(box.isChecked());                                      // setProtocolChecked
        // With the checked scope expanded, tapping the protocol text toggles the box, and the
        // click listener hears 700003 with the new state.
        page.findViewById(R.id.pns_protocol_textview).performClick();     // expandAuthPageCheckedScope
        assertFalse(box.isChecked());
        assertEquals("click 700003 {\"isChecked\":false}", heard.next());
        page.findViewById(R.id.pns_nav_return).performClick();
        assertEquals("click 700000 ", heard.next());
        // The back tap is reported as 700000, yet the page stays open because
        // closeAuthPageReturnBack(true) was set.
        assertFalse(page.isFinishing());                                  // closeAuthPageReturnBack
        Intent asked = new Intent("pick"), answer = new Intent("picked");
        page.startActivityForResult(asked, 7);
        // receiveResult delivers to the page's onActivityResult, and the test expects the data
        // Intent passed unchanged to the registered listener.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, answer);
        assertSame(answer, results[0]);
        um.hideLoginLoading();
        um.quitLoginPage();
        // Idling the main looper lets quitLoginPage take effect before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        um.removeAuthRegisterViewConfig();
        um.removeAuthRegisterXmlConfig();
        assertTrue(helper.getAuthRegistViewConfigList().isEmpty() && helper.getAuthRegisterXmlConfigList().isEmpty());
    }

    @Test
    public void aTokenBuildsTheVerifyModelAndReachesTheUmListener() throws Exception {
        UMVerifyHelper um = ready();
        um.setLoggerEnable(true);
        um.getVerifyToken(5000);
        String body = heard.next();
        // The answer starts with the 8 characters "success:" before its JSON body, and token and
        // code are read from that body.
        String token = JSON.parseObject(body.substring(8)).getString("token");
        assertEquals("success:600000", "success:" + JSON.parseObject(body.substring(8)).getString("code"));
        assertTrue(ShadowLog.getLogsForTag("UMVerify").stream().anyMatch(l -> l.msg.equals("get token success : " + token)));
        // buildTokenParams is private and static, so it is called by reflection with null as the
        // target.
        Method params = UMVerifyHelper.class.getDeclaredMethod("buildTokenParams", String.class);
        params.setAccessible(true);
        // The result is Base64 without line wraps; decoded, it must be more than one 128-byte
        // block and a whole number of blocks, e.g. 256 or 384 bytes.
        byte[] umed = Base64.decode((String) params.invoke(null, token), Base64.NO_WRAP);
        assertTrue(umed.length > 128 && umed.length % 128 == 0);          // the device payload, RSA-1024 block by block
        um.setLoggerEnable(false);
    }
}
