package com.valvobex;

import static com.valvobex.GameTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvobex.center.widget.AccountsDialog;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.RealNameDialog;
import com.valvobex.psdk.SSPUser;
import com.valvobex.psdk.adapter.AdtAdapter;
import com.valvobex.psdk.bean.RoleInfo;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.stub.GameServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

/**
 * What the tests of the jobs after login share (as their base class): the stand-in's settings and what it is sent,
 * the game's clock, channel assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {JobSupport.SDK_UTILS, JobSupport.SSP_USER, JobSupport.WECHAT})
public abstract class JobSupport {
    /**
     * Instrumented by the tests' Robolectric config: SDKUtils' and SSPUser's clock reads then go to SystemClock, which
     * the test sets and runs; the WeChat SDK's classes lack the stack map frames Java 7+ verifies, and instrumenting writes them.
     */
    public static final String SDK_UTILS = "com.valvobex.utils.SDKUtils", SSP_USER = "com.valvobex.psdk.SSPUser", WECHAT = "com.tencent.mm.opensdk";
    /** Each request the stand-in got: its JSON (the envelope opened) plus "path", the envelope's "content" and its "sec" opened. */
    public static final List<JSONObject> sent = Collections.synchronizedList(new ArrayList<>());
    /** What the tests' plugins were told, one "event" or "event:data" entry a call. */
    public static final List<String> plugins = Collections.synchronizedList(new ArrayList<>());
    // The server the request log sits on; it is installed again only when the server changes.
    private static GameServer logged;

    /** The tests' ad-tracking plugin. */
    public static class Ads extends AdtAdapter {
        /**
         * Every method is claimed, so every event reaches the list.
         */
        public boolean isSupportMethod(String method) { return true; }
        /**
         * TreeMap orders the keys, so the entry strings compare the same every run.
         */
        public void onRegister(Map<String, Object> val) { plugins.add("register:" + new TreeMap<>(val)); }
        public void onPurchase(Map<String, Object> val) { plugins.add("purchase:" + new TreeMap<>(val)); }
        public void onCustomEvent(Map<String, Object> val) { plugins.add("custom:" + new TreeMap<>(val)); }
    }

    /** A plugins XML (attributes read by position) that swaps in only the tests' ad tracking. */
    public static final String ADS_ONLY = "<plugins id=\"1002\" version=\"4.1.1\"><plugin name=\"" + Ads.class.getName() + "\" type=\"3\"/></plugins>";

    /** What the game is told in a test. */
    protected final Recorder game = new Recorder();
    protected GameServer server;

    /** Before each test: the stand-in's default settings, empty logs, the clock at noon today. */
    @Before
    public void setUpJob() throws Exception {
        server = GameTestSupport.server();
        // The server is shared, so settings a test changed are put back to the defaults each time.
        server.report = 1; server.crash = 1; server.version = 0; server.isOpenedVerify = 1; server.antiAddicationMode = 1; server.floatMode = 1;
        if (logged != server) log(server);
        sent.clear();
        plugins.clear();
        clockAt(0, 12, 0);
    }

    // A filter in front of the stand-in's handler notes each request, opened with the stand-in's own key.
    private static void log(GameServer s) throws Exception {
        Field f = GameServer.class.getDeclaredField("http");
        Method handle = GameServer.class.getDeclaredMethod("handle", HttpExchange.class);
        Method rsa = GameServer.class.getDeclaredMethod("rsa", int.class, String.class);
        f.setAccessible(true);
        handle.setAccessible(true);
        rsa.setAccessible(true);
        HttpServer http = (HttpServer) f.get(s);
        // createContext throws if "/" already has a context, so the old one is removed first.
        http.removeContext("/");
        http.createContext("/", ex -> {
            try { handle.invoke(s, ex); } catch (ReflectiveOperationException e) { throw new IOException(e); }
        }).getFilters().add(new Filter() {
            public void doFilter(HttpExchange ex, Chain chain) throws IOException {
                byte[] body = ex.getRequestBody().readAllBytes();
                try {
                    JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                    // A request with "content" is opened with the server's own RSA key; any other
                    // is taken as plain JSON.
                    JSONObject req = o.containsKey("content") ? JSON.parseObject((String) rsa.invoke(s, Cipher.DECRYPT_MODE, o.getString("content"))) : o;
                    req.put("path", ex.getRequestURI().getPath());
                    // The envelope's content is kept as sent, beside the opened fields.
                    req.put("content", o.getString("content"));
                    if (o.containsKey("sec")) req.put("sec", rsa.invoke(s, Cipher.DECRYPT_MODE, o.getString("sec")));
                    sent.add(req);
                } catch (Exception e) { /* a page, not an SDK request */ }
                // The body was read to the end, so it is handed back for handle to read the same
                // bytes; null keeps the response stream.
                ex.setStreams(new ByteArrayInputStream(body), null);
                chain.doFilter(ex);
            }

            public String description() { return "request log"; }
        });
        logged = s;
    }

    /** The requests sent to this path so far. */
    public static List<JSONObject> sent(String path) {
        // Streaming a synchronized list needs its lock; server threads add to it meanwhile.
        synchronized (sent) { return sent.stream().filter(r -> path.equals(r.getString("path"))).collect(Collectors.toList()); }
    }

    /** Sets the game's clock to a day from today (0 today, 1 tomorrow) at hour:minute; it only runs forward. */
    public static void clockAt(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, minute, 0);
        // set() leaves the current milliseconds, so they are dropped: 12:00:00.437 becomes
        // 12:00:00.000.
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis() / 1000 * 1000);
    }

    /** Runs the game's clock and main looper on by these minutes, timer ticks and all. */
    public static void play(int minutes) {
        // idleFor moves the clock and runs every timer that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    /** A valid ID-card number (region, birth date, MOD 11-2 check digit) of someone this age today. */
    public static String idCard(int age) {
        // Region 6 digits, birth date 8, sequence 3: 17 digits. A day earlier means the birthday
        // has passed, so the age is exact.
        String s = "110105" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "001";
        int sum = 0;
        // Weight for position i is 2^(17-i) mod 11: i=0 gives 131072 mod 11 = 7, i=16 gives 2.
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        // The check character is indexed by sum mod 11: 0 gives '1', 2 gives 'X'.
        return s + "10X98765432".charAt(sum % 11);
    }

    /** A new player's first login, by password; no phone yet, so the bind prompt follows. */
    public static String firstLogin(Recorder game) throws Exception {
        String name = unique("j");
        server().register(name, "secret1");
        passwordLogin(game, name, "secret1");
        return name;
    }

    /** firstLogin, with the bind prompt answered "not now". */
    public static String newPlayer(Recorder game) throws Exception {
        String name = firstLogin(game);
        click(dialog(NormalDialog.class), "btn_left");
        return name;
    }

    /** After a logout, the player logs in again with the saved account; waits for the login. */
    public static void loginAgain(Recorder game) throws Exception {
        int logins = game.count("login:1000");
        // The earlier login is under 3 s ago and would otherwise be refused.
        allowNextLogin();
        SSPUser.getInstance().login();
        click(dialog(AccountsDialog.class), "btn_login");
        await(() -> game.count("login:1000") > logins);
    }

    /** The player fills the real-name dialog for this age and confirms; waits until the game hears the age. */
    public static void verify(Recorder game, int age) {
        RealNameDialog d = dialog(RealNameDialog.class);
        type(d, "ssc_et_name", "李雷");
        type(d, "ssc_et_id_num", idCard(age));
        click(d, "ssc_btn_id_bind");
        click(dialog(NormalDialog.class), "btn_right");
        // Ends only once the game is told the age entered.
        await(() -> game.has("anti:" + age));
    }

    /** A channel build's base context: its assets hold this plugins XML beside the dev info (plus extra lines). */
    public static Context channelAssets(String pluginsXml, String devInfoExtra) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("channel", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(apk)); InputStream dev = app.getAssets().open(PluginFactory.DEV_INFO_PATH)) {
            z.putNextEntry(new ZipEntry("assets/" + PluginFactory.DEV_INFO_PATH));
            // The dev info is copied, then the extra lines are appended to the same entry,
            // starting on a line of their own.
            dev.transferTo(z);
            z.write(("\n" + devInfoExtra + "\n").getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("assets/" + PluginFactory.PLUGINS_PATH));
            z.write(pluginsXml.getBytes(StandardCharsets.UTF_8));
        }
        // Only assets come from the zip; every other call goes to the app.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        return new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() { return assets; }
        };
    }

    /** A game's role on server s1; dataType as submitExtraData takes it. */
    public static RoleInfo role(int dataType) {
        RoleInfo r = new RoleInfo();
        r.setDataType(dataType);
        r.setServerId("s1");
        r.setServerName("一区");
        r.setRoleId("r1");
        r.setRoleName("李雷");
        // The level equals dataType, so the level sent shows which kind of call sent it.
        r.setRoleLevel(dataType);
        return r;
    }
}
