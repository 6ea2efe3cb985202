package com.valvobex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvobex.center.SSCenter;
import com.valvobex.center.widget.MainLoginDialog;
import com.valvobex.psdk.GameListener;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.SSPUser;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.stub.GameServer;
import com.valvobex.utils.ResourceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the SDK the way a game does, against the server stand-in on this machine. */
public final class GameTestSupport {
    /**
     * Static, so every test reuses one server and its port.
     */
    public static GameServer server;

    /** What the game is told, one "callback:code[:msg]" entry a call. */
    public static class Recorder implements GameListener {
        public final List<String> calls = new ArrayList<>();
        public String ftoken;

        public void onInit(int code) { calls.add("init:" + code); }
        /**
         * Only a successful login records msg as ftoken; a failed one leaves the earlier value.
         */
        public void onLogin(int code, String msg) { calls.add("login:" + code); if (code == SUCCESS) ftoken = msg; }
        public void onPay(int code, String msg) { calls.add("pay:" + code + ":" + msg); }
        public void onLogout(int code) { calls.add("logout:" + code); }
        public void onAntiAddiction(int code) { calls.add("anti:" + code); }
        public void onRealName(int code) { calls.add("realName:" + code); }
        public void onExit(int code) { calls.add("exit:" + code); }

        public boolean has(String call) { return calls.contains(call); }
        public int count(String call) { return Collections.frequency(calls, call); }
    }

    /** The server stand-in, started on a free port the first time. */
    public static GameServer server() throws Exception {
        // Port 0 lets the OS pick a free port; server.port() tells which.
        if (server == null) server = GameServer.start(0);
        return server;
    }

    /** Application attach and create, then the game's Activity onCreate; waits for onInit. */
    public static Activity startGame(Recorder listener) throws Exception {
        return startGame(listener, RuntimeEnvironment.getApplication());
    }

    /** startGame, with this base context given to the Application's attach (a channel build's assets). */
    public static Activity startGame(Recorder listener, Context base) throws Exception {
        // Singletons are cleared first, so attach builds them anew.
        reset();
        server();
        SSPSDK.getInstance().onAppAttachBaseContext(base);
        // DOMAIN is set after attach has read the dev info and before onAppCreate, so the SDK's
        // requests go to the local server.
        PluginFactory.getInstance().getDevInfo().put("DOMAIN", "http://127.0.0.1:" + server.port());
        SSPSDK.getInstance().onAppCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SSPSDK.getInstance().onCreate(activity, listener);
        // Any onInit code ends the wait.
        await(() -> listener.calls.stream().anyMatch(c -> c.startsWith("init:")));
        return activity;
    }

    /** Runs the main looper until the condition holds; the SDK's HTTP calls run on real threads. */
    public static void await(BooleanSupplier condition) {
        await(15, condition);
    }

    public static void await(int seconds, BooleanSupplier condition) {
        // The long multiply keeps large second counts from overflowing int: 15 becomes 15000 ms.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the SDK's HTTP threads time to answer; an interrupt is rethrown
            // unchecked.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One more idle runs whatever the thread that met the condition posted last.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK keeps its state in singletons, which outlive a test in Robolectric's sandbox. */
    public static void reset() {
        // A singleton not listed here carries its state into the next test.
        clear("com.valvobex.psdk.SSPSDK:mInstance", "com.valvobex.psdk.SSPUser:instance",
                "com.valvobex.psdk.SSPPay:instance", "com.valvobex.psdk.SSPAdTracking:instance",
                "com.valvobex.psdk.plugin.PluginFactory:instance", "com.valvobex.center.SSCenter:mCenter",
                "com.valvobex.center.controller.LoginController:mLogin", "com.valvobex.center.controller.Floating:sFloat");
    }

    /** Sets these static fields ("class:field") to null. */
    public static void clear(String... fields) {
        for (String name : fields) {
            // Each entry must be exactly "class:field"; a wrong name throws IllegalStateException.
            String[] parts = name.split(":");
            try {
                Field f = Class.forName(parts[0]).getDeclaredField(parts[1]);
                f.setAccessible(true);
                // Null receiver: the fields are static.
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until a dialog of exactly this class is showing and returns the last one shown. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            // Only the exact class counts, not subclasses; the loop keeps the last showing match.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getClass() == type && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** A view found by the resource name the SDK looks it up by. */
    public static <T extends View> T view(View root, String name) {
        T v = root.findViewById(ResourceHelper.getIdByName(root.getContext(), "id", name));
        if (v == null) fail("no view " + name);
        return v;
    }

    public static <T extends View> T view(Dialog d, String name) {
        return view(d.getWindow().getDecorView(), name);
    }

    public static void click(Dialog d, String name) {
        click(view(d, name));
    }

    public static void click(View v) {
        v.performClick();
        // Idling after the click runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Dialog d, String name, String text) {
        ((TextView) view(d, name)).setText(text);
    }

    public static String text(Dialog d, String name) {
        return ((TextView) view(d, name)).getText().toString();
    }

    /** A string resource of the SDK by name. */
    public static String text(String name) {
        return ResourceHelper.getStringById(RuntimeEnvironment.getApplication(), name);
    }

    /** The latest SSToast's text; null while there is none (or the latest is another kind of toast). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when there is no toast or it has no custom view.
        View v = t == null || t.getView() == null ? null
                : t.getView().findViewById(ResourceHelper.getIdByName(t.getView().getContext(), "id", "ssc_toast_content1"));
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** A player's password login in MainLoginDialog (no saved account yet); waits for onLogin(1000). */
    public static void passwordLogin(Recorder game, String name, String pwd) {
        // Counting first makes a second login in the same test wait for a new onLogin, not match
        // an earlier one.
        int before = game.count("login:1000");
        SSPUser.getInstance().login();
        MainLoginDialog d = dialog(MainLoginDialog.class);
        click(d, "tv_left");
        type(d, "et_name", name);
        type(d, "et_pwd", pwd);
        click(d, "btn_login");
        await(() -> game.count("login:1000") > before);
    }

    /** SSCenter refuses a login within 3 s of the last; moves that clock back instead of waiting. */
    public static void allowNextLogin() throws Exception {
        Field f = SSCenter.class.getDeclaredField("lastLoginCall");
        f.setAccessible(true);
        // At 0 the 3-second window has always passed.
        f.set(SSCenter.getInstance(), 0L);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) {
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Application's meta-data, as a build sets it. */
    public static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        // The internal package info, so a put here is what the app reads as its meta-data.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** A name no earlier test used (the server stand-in keeps its users): the prefix and 8 digits. */
    public static String unique(String prefix) {
        // Keeps the last 8 digits, zero-padded: nanoTime 123456789012 gives 56789012.
        return prefix + String.format("%08d", System.nanoTime() % 100000000);
    }
}
