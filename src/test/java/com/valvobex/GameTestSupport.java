package com.valvobex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.valvobex.psdk.GameListener;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.stub.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the SDK the way a game does, against the server stand-in on this machine. */
public final class GameTestSupport {
    public static GameServer server;

    /** What the game is told, one "callback:code[:msg]" entry a call. */
    public static class Recorder implements GameListener {
        public final List<String> calls = new ArrayList<>();
        public String ftoken;

        public void onInit(int code) { calls.add("init:" + code); }
        public void onLogin(int code, String msg) { calls.add("login:" + code); if (code == SUCCESS) ftoken = msg; }
        public void onPay(int code, String msg) { calls.add("pay:" + code + ":" + msg); }
        public void onLogout(int code) { calls.add("logout:" + code); }
        public void onAntiAddiction(int code) { calls.add("anti:" + code); }
        public void onRealName(int code) { calls.add("realName:" + code); }
        public void onExit(int code) { calls.add("exit:" + code); }

        public boolean has(String call) { return calls.contains(call); }
    }

    /** Application attach and create, then the game's Activity onCreate; waits for onInit. */
    public static Activity startGame(Recorder listener) throws Exception {
        reset();
        if (server == null) server = GameServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        SSPSDK.getInstance().onAppAttachBaseContext(app);
        PluginFactory.getInstance().getDevInfo().put("DOMAIN", "http://127.0.0.1:" + server.port());
        SSPSDK.getInstance().onAppCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SSPSDK.getInstance().onCreate(activity, listener);
        await(() -> listener.calls.stream().anyMatch(c -> c.startsWith("init:")));
        return activity;
    }

    /** Runs the main looper until the condition holds; the SDK's HTTP calls run on real threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK keeps its state in singletons, which outlive a test in Robolectric's sandbox. */
    public static void reset() throws Exception {
        for (String name : new String[]{"com.valvobex.psdk.SSPSDK:mInstance", "com.valvobex.psdk.SSPUser:instance",
                "com.valvobex.psdk.SSPPay:instance", "com.valvobex.psdk.SSPAdTracking:instance",
                "com.valvobex.psdk.plugin.PluginFactory:instance", "com.valvobex.center.SSCenter:mCenter"}) {
            String[] parts = name.split(":");
            Field f = Class.forName(parts[0]).getDeclaredField(parts[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
