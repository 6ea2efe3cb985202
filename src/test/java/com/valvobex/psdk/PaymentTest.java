/*
 * Drives SSPPay.pay as a game does, with the real-name check off unless a test turns it on, and
 * checks the cashier WebDialog, the pay links on its page, the "pay:code:message" calls the
 * Recorder gets and the requests sent to the server. payment builds an order with a fresh id, and
 * payLinks reads the page the WebView last loaded to pull out its links. Closing the cashier
 * triggers an order check whose answer decides whether the game hears 1000 with the order id or
 * 1001 with a reason. The last two tests cover the parameter checks made before any order is
 * created and the answers for real-name, minor and offline cases.
 */
package com.valvobex.psdk;

import static com.valvobex.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valvobex.JobSupport;
import com.valvobex.center.widget.AntiTipsDialog;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.RealNameDialog;
import com.valvobex.psdk.bean.Payment;
import com.valvobex.psdk.bean.RoleInfo;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.psdk.widget.WebDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 6: SSPPay.pay as a game calls it, the cashier page, and what the game is told. */
public class PaymentTest extends JobSupport {

    @Before
    public void noRealName() {
        server.isOpenedVerify = 0;
    }

    private static Payment payment(double price) {
        Payment p = new Payment();
        // nanoTime keeps each game order id distinct; the server replaces it with its own SO
        // number.
        p.setOrderId("g" + System.nanoTime());
        p.setProductId("gem60");
        p.setProductName("60 钻石");
        p.setProductPrice(price);
        return p;
    }

    /** The links on the cashier page the WebView shows, as the stand-in serves it. */
    private static List<String> payLinks(WebView web) throws Exception {
        // Fetches the last loaded URL again as UTF-8 and collects each double-quoted href value in
        // page order.
        String html = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        List<String> links = new ArrayList<>();
        for (Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html); m.find(); ) links.add(m.group(1));
        return links;
    }

    @Test
    public void anOrderOpensTheCashierWhosePayLinksGoToThePayAppsAndClosingItChecksTheOrder() throws Exception {
        Activity activity = startGame(game);
        newPlayer(game);
        SSPPay.getInstance().pay(role(0), payment(6));                    // closed before paying
        // Closing before any pay app is chosen cancels the order with 1001.
        click(dialog(WebDialog.class), "ssp_web_dia_close");
        await(() -> game.has("pay:1001:订单已取消"));

        Payment payment = payment(6);
        SSPPay.getInstance().pay(role(0), payment);
        WebDialog cashier = dialog(WebDialog.class);
        assertTrue(payment.getOrderId().startsWith("SO"));                // the server's order number
        WebView web = (WebView) field(cashier, "mWebView");
        // The cashier page is opened with the server's order number as orderNo.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/cashier?orderNo=" + payment.getOrderId()));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());   // no http parts in an https page
        List<String> links = payLinks(web);
        assertEquals(2, links.size());
        for (String link : links) {                                      // WeChat, Alipay
            // Each link is taken over by the page client, which returns true and starts an
            // ACTION_VIEW activity for exactly that link.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            Intent app = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, app.getAction());
            assertEquals(link, app.getDataString());
        }
        assertEquals("支付进行中...", text(cashier, "ssp_web_dia_title"));
        click(cashier, "ssp_web_dia_close");
        // The close makes an order check; this order is unpaid, so the game gets 1001, and the
        // check request carries the order number.
        await(() -> game.has("pay:1001:订单未支付"));                    // the stand-in: unpaid
        assertEquals(payment.getOrderId(), sent("/fusion-order/fusion/order/check").get(0).getString("orderNo"));
    }

    @Test
    public void aPaidOrderTellsTheGame1000AndTheAdTrackingThePurchase() throws Exception {
        // The ad-only plugin list lets the purchase reach ad tracking, where it is recorded as
        // "purchase:".
        Activity activity = startGame(game, channelAssets(ADS_ONLY, ""));
        newPlayer(game);
        Payment payment = payment(30);
        SSPPay.getInstance().pay(role(0), payment);
        WebDialog cashier = dialog(WebDialog.class);
        WebView web = (WebView) field(cashier, "mWebView");
        // With activity checking on, a link that no installed app can open fails, and the
        // install-the-client toast is shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);  // no pay app here
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payLinks(web).get(1));
        assertEquals("请先安装客户端后再支付！", ShadowToast.getTextOfLatestToast());
        // The order is marked paid on the server side before the close, so the check answers paid
        // and the game gets 1000 with the order id.
        server.markPaid(payment.getOrderId());                           // paid in the other app
        click(cashier, "ssp_web_dia_close");
        await(() -> game.has("pay:1000:" + payment.getOrderId()));
        // The purchase lists the order's fields, with the price printed as the double 30.0.
        assertTrue(plugins.toString(), plugins.contains("purchase:{orderId=" + payment.getOrderId()
                + ", productId=gem60, productName=60 钻石, productPrice=30.0}"));
    }

    @Test
    public void payRefusesMissingRoleOrOrderDataBeforeAskingTheServer() throws Exception {
        startGame(game);
        // Null role, empty server id, null product name and zero price are each refused in that
        // order, with their own message, and no create request is sent.
        SSPPay.getInstance().pay(null, payment(6));
        RoleInfo noServer = role(0);
        noServer.setServerId("");
        SSPPay.getInstance().pay(noServer, payment(6));
        Payment noName = payment(6);
        noName.setProductName(null);
        SSPPay.getInstance().pay(role(0), noName);
        SSPPay.getInstance().pay(role(0), payment(0));
        assertEquals("[init:1000, pay:1001:pay params is null, pay:1001:player's server id or role id is empty, "
                + "pay:1001:order id or product name is empty, pay:1001:order amount error!]", game.calls.toString());
        assertTrue(sent("/fusion-order/fusion/order/create").isEmpty());
    }

    @Test
    public void serverCodeTwoAsksForTheRealNameCodeOneShowsTheAntiAddictionTipAndOfflineIsAFailure() throws Exception {
        server.isOpenedVerify = 1;
        startGame(game);
        newPlayer(game);
        // Closing the real-name form through title_right leaves the player as a guest.
        click(dialog(RealNameDialog.class), "title_right");              // a guest
        SSPPay.getInstance().pay(role(0), payment(6));
        NormalDialog ask = dialog(NormalDialog.class);                   // SSCenter.realName
        assertTrue(game.has("pay:1001:根据国家规定，充值前请先完成实名认证"));
        // The real-name prompt offers only its right button.
        assertEquals(View.GONE, view(ask, "btn_left").getVisibility());
        click(ask, "btn_right");
        // After verify with 10, a 60 order goes past the single-order limit shown in the tip, and
        // the game gets the same message.
        verify(game, 10);

        SSPPay.getInstance().pay(role(0), payment(60));
        AntiTipsDialog tip = dialog(AntiTipsDialog.class);
        assertEquals("未成年用户单次充值不能超过50元", text(tip, "tv_msg"));
        assertTrue(game.has("pay:1001:未成年用户单次充值不能超过50元"));
        // With the domain pointed at an unreachable port, pay fails with the ssc_http_error text.
        PluginFactory.getInstance().getDevInfo().put("DOMAIN", "http://127.0.0.1:1");   // and offline
        SSPPay.getInstance().pay(role(0), payment(6));
        await(() -> game.has("pay:1001:" + text("ssc_http_error")));
    }
}
