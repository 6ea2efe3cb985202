/*
 * Swaps the default uncaught-exception handler for one that collects throwables in passedOn before
 * each test and puts the old handler back afterwards. The SDK's crash handler, set up by
 * startGame, hands each crash on to that collector, which lets the tests see both that the crash
 * reached the next handler and what the SDK kept. newProcess clears the CrashHandler singleton so
 * the next startGame builds a fresh one, as a new process would. The tests cover a crash saved
 * while the server cannot be reached and reported as a heartbeat on the next start, a crash
 * ignored when the server turns the feature off, and the OAID read from a device-id service
 * binder.
 */
package com.valvobex.psdk;

import static com.valvobex.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;

import com.valvobex.JobSupport;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.utils.CrashHandler;
import com.valvobex.utils.SDKUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

/** Job 8: crash capture and its report; and, from the same start (onAppCreate), the OAID of a Motorola device. */
public class CrashReportTest extends JobSupport {
    private final List<Throwable> passedOn = new ArrayList<>();
    private Thread.UncaughtExceptionHandler before;

    @Before
    public void before() {
        // This must be the default before startGame, since the SDK's handler takes the current
        // default as the one to pass crashes on to.
        before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /** A new process: the crash handler is made anew by the next start. */
    private static void newProcess() {
        // The "class:field" string names the static singleton to reset.
        clear("com.valvobex.utils.CrashHandler:mInstance");
    }

    private static void crashOnAGameThread() throws InterruptedException {
        // The unchecked exception escapes run() and reaches the default handler; join makes sure
        // handling has finished before anything is asserted.
        Thread t = new Thread(() -> { throw new IllegalStateException("boom on a game thread"); });
        t.start();
        t.join();
    }

    @Test
    public void aCrashWhileOfflineIsSavedAndReportedOnTheNextStart() throws Exception {
        newProcess();
        Activity activity = startGame(game);
        // Port 1 on the loopback address cannot be reached, so the crash report cannot be sent.
        PluginFactory.getInstance().getDevInfo().put("DOMAIN", "http://127.0.0.1:1");   // the server cannot be reached
        crashOnAGameThread();
        assertEquals("boom on a game thread", passedOn.get(0).getMessage()); // then handed on
        String saved = SDKUtils.getSP(activity, "ssp_game_crash", "");
        // The saved text holds the exception line followed by at least one stack frame; the saved
        // string is given as the message if the check fails.
        assertTrue(saved, saved.contains("\njava.lang.IllegalStateException: boom on a game thread\n\tat "));
        assertTrue(sent("/report/heartbeat").isEmpty());

        newProcess();
        startGame(new Recorder());
        // The next start sends the saved crash and then empties the preference.
        await(() -> SDKUtils.getSP(activity, "ssp_game_crash", "").isEmpty());
        assertEquals(2, sent("/report/heartbeat").get(0).getIntValue("dataType"));
        // The report uses dataType 2 and sends exactly the saved text as exCause.
        assertEquals(saved, sent("/report/heartbeat").get(0).getString("exCause"));
    }

    @Test
    public void withTheCrashFlagOffACrashIsNeitherSavedNorReported() throws Exception {
        // Crash value 2 from the server turns capture off; the flag reaches the handler
        // asynchronously, so the test waits for isOpen to go false.
        server.crash = 2;
        newProcess();
        Activity activity = startGame(game);
        await(() -> !(boolean) field(CrashHandler.getInstance(), "isOpen"));
        crashOnAGameThread();
        // The crash still reaches the next handler even though nothing is stored.
        assertEquals(1, passedOn.size());
        assertEquals("", SDKUtils.getSP(activity, "ssp_game_crash", ""));
        assertTrue(sent("/report/heartbeat").isEmpty());
    }

    @Test
    public void aMotorolaDeviceGetsItsOaidFromTheDeviceIdService() throws Exception {
        // The manufacturer set here leads the SDK to bind this service for the OAID.
        ShadowBuild.setManufacturer("motorola");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // Each transaction gets a clean reply with "oaid-" plus its code, so the
                        // expected "oaid-1" shows the SDK reads transaction code 1.
                        reply.writeNoException();
                        reply.writeString("oaid-" + code);
                        return true;
                    }
                });
        Activity activity = startGame(game);
        await(() -> !SSPSDK.getInstance().getOAID().isEmpty());
        assertEquals("oaid-1", SSPSDK.getInstance().getOAID());
        // The OAID is also kept in the ssp_oaid preference.
        assertEquals("oaid-1", SDKUtils.getSP(activity, "ssp_oaid", ""));
    }
}
