/*
 * Starts a game from a channel plugin list (CHANNEL) that names a user, a pay and an ad class,
 * then checks that the SDK loads those classes, forwards each lifecycle call to the activity hooks
 * the channel's user plugin registers, and sends login and pay through the channel. ChannelUser,
 * ChannelPay and ChannelApp each record what reaches them in the shared plugins list, so one
 * assertion on its order checks both routing and sequence. The second test shows how the server's
 * fusion version and a NO_SWITCH setting decide whether the SDK's own login replaces the
 * channel's. The last test covers the WeChat helpers when no app id is stored, and the WeChat
 * entry activity receiving a sign-in reply.
 */
package com.valvobex.psdk;

import static com.valvobex.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valvobex.JobSupport;
import com.valvobex.center.SSCenter;
import com.valvobex.center.WXEntryActivity;
import com.valvobex.center.bean.UserBean;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.controller.ThirdLoginController;
import com.valvobex.center.widget.MainLoginDialog;
import com.valvobex.psdk.adapter.PayAdapter;
import com.valvobex.psdk.adapter.UserAdapter;
import com.valvobex.psdk.bean.Payment;
import com.valvobex.psdk.bean.RoleInfo;
import com.valvobex.psdk.plugin.IActivity;
import com.valvobex.psdk.plugin.IApplication;
import com.valvobex.psdk.plugin.SSCUser;
import com.valvobex.psdk.widget.WebDialog;
import com.valvobex.utils.SDKUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

/** Job 9 (and job 8's forwarding): a channel build's plugins, the switch back to the SDK's login, the WeChat entry points. */
public class ChannelBuildTest extends JobSupport {
    /**
     * The sdk id 1003 and version 5.0.0 are what the init request and the login verify are
     * expected to carry. The type-1 class becomes SSPUser's userPlugin and the type-2 class
     * becomes SSPPay's payPlugin.
     */
    private static final String CHANNEL = "<plugins sdk=\"1003\" version=\"5.0.0\">"
            + "<plugin name=\"" + ChannelUser.class.getName() + "\" type=\"1\"/>"
            + "<plugin name=\"" + ChannelPay.class.getName() + "\" type=\"2\"/>"
            + "<plugin name=\"" + Ads.class.getName() + "\" type=\"3\"/></plugins>";

    /** The channel's login: its SDK is ready at once, and a login hands the channel's token on. */
    public static class ChannelUser extends UserAdapter {
        public ChannelUser() {
            // Registers a dynamic proxy as the SDK's activity hook while the plugin is being
            // built. Object methods are answered directly so the proxy still behaves if it is
            // compared, hashed or printed; every other call is logged as "hook:" plus the method
            // name and returns null, which is all a void lifecycle method needs.
            SSPSDK.getInstance().setActivity((IActivity) Proxy.newProxyInstance(IActivity.class.getClassLoader(),
                    new Class<?>[]{IActivity.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return 1;
                            case "toString": return "channel hooks";
                            default: plugins.add("hook:" + method.getName()); return null;
                        }
                    }));
            // Reports a successful init (1000) from the constructor, so init:1000 is the game's
            // first recorded call without waiting on any channel.
            SSPSDK.getInstance().getListener().onInit(1000);
        }

        public boolean isSupportMethod(String method) { return true; }

        @Override
        public void login(LoginCallBack callBack) {
            // The parent's login runs before the token is handed on; "cu-4711" is the value the
            // first test later reads back as channelInfo in the login verify request.
            super.login(callBack);
            plugins.add("channel login");
            loginCallBack.doLoginVerify("cu-4711");
        }
    }

    public static class ChannelPay extends PayAdapter {
        public boolean isSupportMethod(String method) { return true; }

        /**
         * Only records the call; the first test's pay still ends at the cashier WebDialog with a
         * server order number.
         */
        protected void payByChannel(RoleInfo roleInfo, Payment payment) { plugins.add("payByChannel"); }
    }

    /**
     * Named through the SSP_PLUGIN_PROXY_APP meta-data. The expected list places app:attach before
     * app:create, and app:configuration after onDestroy, where onAppConfigurationChanged is
     * called.
     */
    public static class ChannelApp implements IApplication {
        public void onProxyCreate() { plugins.add("app:create"); }

        public void onProxyAttachBaseContext(Context base) { plugins.add("app:attach"); }

        public void onProxyConfigurationChanged(Configuration configuration) { plugins.add("app:configuration"); }
    }

    /**
     * The body of the most recent request to the fusion login path. If none has been sent, the
     * size is 0 and get(-1) fails with an index error instead of returning null.
     */
    private static JSONObject lastLoginVerify() {
        List<JSONObject> logins = sent("/fusion-user/fusion/user/login");
        return logins.get(logins.size() - 1);
    }

    @Test
    public void theBuildsPluginsAreLoadedToldTheLifecycleAndTheChannelLoginStoresTheSdkAccount() throws Exception {
        // Must be set before startGame so the proxy application is read at start. The value begins
        // with a comma ahead of the class name, and the expected list still shows ChannelApp being
        // attached and created.
        metaData().putString("SSP_PLUGIN_PROXY_APP", "," + ChannelApp.class.getName());
        // The second argument carries extra settings; it is empty here, while the second test
        // passes "NO_SWITCH=1" in its place.
        startGame(game, channelAssets(CHANNEL, ""));
        assertTrue(field(SSPUser.getInstance(), "userPlugin") instanceof ChannelUser);
        assertTrue(field(SSPPay.getInstance(), "payPlugin") instanceof ChannelPay);
        // The ad plugin answers true for any event name.
        assertTrue(SSPAdTracking.getInstance().isSupport("any"));
        SSPSDK sdk = SSPSDK.getInstance();
        // Each call is made exactly once and in this order, so the expected string at 110 also
        // checks that nothing is forwarded twice or reordered.
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 0, null);
        sdk.onConfigurationChanged(new Configuration());
        sdk.onRequestPermissionsResult(1, new String[0], new int[0]);
        sdk.onDestroy();
        sdk.onAppConfigurationChanged(new Configuration());
        SSPAdTracking.getInstance().onCustomEvent(Collections.singletonMap("level", 5));
        // hook:onCreate comes from startGame, not from this test. custom:{level=5} is the ad
        // plugin's record of onCustomEvent with the map printed by its toString.
        assertEquals("[app:attach, app:create, hook:onCreate, hook:onStart, hook:onResume, hook:onPause, hook:onStop, "
                + "hook:onRestart, hook:onNewIntent, hook:onActivityResult, hook:onConfigurationChanged, "
                + "hook:onRequestPermissionsResult, hook:onDestroy, app:configuration, custom:{level=5}]", plugins.toString());
        // The init request goes out on its own thread, so the test waits for it before reading
        // sdkTypeId.
        await(() -> !sent("/fusion-user/fusion/init").isEmpty());
        assertEquals(1003, sent("/fusion-user/fusion/init").get(0).getIntValue("sdkTypeId"));

        SSPUser.getInstance().login();
        await(() -> game.has("login:1000"));
        assertEquals("cu-4711", lastLoginVerify().getString("channelInfo"));
        assertEquals("5.0.0", lastLoginVerify().getString("sdkVersion"));
        // After a channel login the SDK stores an account of its own: it is marked third-party and
        // its name is "c" followed by its uid.
        UserBean account = DBHelper.getInstance().getLastLoginUser();
        assertTrue(account.isThird());
        assertEquals("c" + account.getUId(), account.getUName());

        // Turning isOpenedVerify off keeps the real-name step from coming between pay and the
        // cashier.
        server().isOpenedVerify = 0;                                     // the channel's pay: the server's order
        RoleInfo role = new RoleInfo();
        role.setServerId("s1");
        role.setRoleId("r1");
        Payment payment = new Payment();
        payment.setOrderId("g1");
        payment.setProductName("月卡");
        payment.setProductPrice(30);
        SSPPay.getInstance().pay(role, payment);
        assertTrue(dialog(WebDialog.class).isShowing());
        // The game's order id "g1" has been overwritten on the same Payment object by the server's
        // number.
        assertTrue(payment.getOrderId().startsWith("SO"));
    }

    @Test
    public void anOddFusionVersionSwitchesToTheSdksLoginUnlessNoSwitchIsSet() throws Exception {
        // With version 1 the SDK swaps the channel's user plugin for SSCUser; the swap happens
        // after the server answers, hence the await.
        server().version = 1;
        startGame(game, channelAssets(CHANNEL, ""));
        await(() -> field(SSPUser.getInstance(), "userPlugin") instanceof SSCUser);
        // Login is only called once SSCenter reports Initialized, so it opens the SDK's dialog and
        // not an error.
        await(() -> SSCenter.getInstance().getStatus() == SSCenter.Status.Initialized);
        SSPUser.getInstance().login();
        assertTrue(dialog(MainLoginDialog.class).isShowing());
        assertFalse(plugins.contains("channel login"));
        // Neither plugin's login ran, so the game has seen nothing but the init.
        assertEquals("[init:1000]", game.calls.toString());

        Recorder again = new Recorder();
        // Same server version, but NO_SWITCH=1 keeps ChannelUser in place.
        startGame(again, channelAssets(CHANNEL, "NO_SWITCH=1"));
        // The user module's report field must read 1 before the test logs in.
        await(() -> (double) field(SSPUser.getInstance(), "report") == 1);
        SSPUser.getInstance().login();
        await(() -> again.has("login:1000"));
        assertTrue(plugins.contains("channel login"));
        // With the switch suppressed, the login verify carries sversion 0.
        assertEquals(0, lastLoginVerify().getIntValue("sversion"));
        assertTrue(DBHelper.getInstance().getLastLoginUser().isThird());
    }

    @Test
    public void weChatEntryPointsAnswerThatNoAppIdIsStored() throws Exception {
        Activity activity = startGame(game);
        // No wxAppId has been saved, so the empty default is passed as the app id.
        ThirdLoginController.initWeChat(activity, SDKUtils.getSP(activity, "wxAppId", ""));
        assertFalse(ThirdLoginController.loginByWeChat(activity));
        ThirdLoginController.shareByWeChat(activity, new org.json.JSONObject().put("pageUrl", "http://127.0.0.1/").put("title", "分享"));
        // Sharing with no app id stored shows the ssc_no_wx_appId toast.
        assertEquals(text("ssc_no_wx_appId"), toast());

        Bundle reply = new Bundle();                                     // WeChat calls back with a sign-in answer
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        resp.toBundle(reply);
        // The reply bundle is what WeChat's SDK would put in the intent; the entry activity
        // handles it during create and finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(reply)).create().get();
        assertTrue(entry.isFinishing());
    }
}
