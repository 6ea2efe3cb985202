/*
 * Checks the play-time limits that the login reply switches on. Each test starts the game, logs a
 * player in, answers the bind and real-name dialogs, then moves the game's clock with play() so
 * the one-minute timer ticks and each minute lands in the database user's logged time. The
 * server's isOpenedVerify and antiAddicationMode fields pick the rules; they are set before
 * startGame or before a fresh login so the next login reply carries them. played() reads the
 * stored count, anyShowing() checks what is on screen, and expected texts come from the SDK's
 * string resources.
 */
package com.valvobex.center;

import static com.valvobex.GameTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import com.valvobex.JobSupport;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.controller.LoginController;
import com.valvobex.center.widget.AntiTipsDialog;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.RealNameDialog;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.SSPUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * Job 3, second half: the play-time limits the login reply switches on, run on the game's clock
 * (the one-minute timer ticks as the test plays minutes; the test sets the hour of day).
 */
public class AntiAddictionTest extends JobSupport {
    // the stand-in's holiday is a weekend day; a minor's daily limit follows it
    private static final int LIMIT = LocalDate.now().getDayOfWeek().compareTo(DayOfWeek.SATURDAY) >= 0 ? 180 : 90;
    /**
     * The over-limit text follows the same day rule as LIMIT: on a Saturday or Sunday (180) it is
     * tips2, on any other day (90) tips1.
     */
    private static final String OVER_TIP = LIMIT == 180 ? "ssc_play_fail_tips2" : "ssc_play_fail_tips1";

    /**
     * Minutes counted for the player who logged in last, read back from the database rather than
     * from the timer, so each assertion checks what was stored.
     */
    private static int played() { return DBHelper.getInstance().getLastLoginUser().getLoginedTime(); }

    /**
     * Matches the exact class, not subclasses, and asks isShowing because the shadow's list keeps
     * dialogs that were shown earlier and since dismissed.
     */
    private static boolean anyShowing(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == type && d.isShowing());
    }

    /** The player logs in again from the saved accounts and answers the bind prompt "not now". */
    private void comeBack() throws Exception {
        loginAgain(game);
        click(dialog(NormalDialog.class), "btn_left");
    }

    @Test
    public void aGuestPlaysSixtyMinutesCountedIntoTheDatabaseThenMustVerifyOrLeave() throws Exception {
        // A guest gets 60 minutes: after 59 ticks nothing has stopped play, and the 60th brings
        // the time-over dialog.
        startGame(game);
        newPlayer(game);
        click(dialog(RealNameDialog.class), "title_right");             // stays a guest
        assertEquals(String.format(text("ssc_time_remaining"), 60), toast());
        play(59);
        assertEquals(59, played());
        assertFalse(anyShowing(NormalDialog.class));
        play(1);
        NormalDialog over = dialog(NormalDialog.class);
        assertEquals(text("ssc_time_over_tip2"), text(over, "tv_msg"));
        // setUpJob leaves the mode at 1, where the left button ends the session instead of going
        // on to verification.
        click(over, "btn_left");                                         // mode 1: not now logs out
        assertTrue(game.has("logout:1000"));
        // Five more minutes after the logout still read 60, so the logout stopped the timer and no
        // tick after it was stored.
        play(5);
        assertEquals(60, played());                                      // and the timer stopped

        // Skipping the real name again with the 60 minutes already stored brings the used-up tip
        // at once, and its right button leads back to verification.
        comeBack();                                                      // the time is used up at login
        click(dialog(RealNameDialog.class), "title_right");
        NormalDialog tip = dialog(NormalDialog.class);
        assertEquals(text("ssc_time_over_tip1"), text(tip, "tv_msg"));
        click(tip, "btn_right");
        assertTrue(dialog(RealNameDialog.class).isShowing());
    }

    @Test
    public void theLimitShowsOnTheActivityThatLoggedInLast() throws Exception {
        // The first activity is finished and a new one made, so the SDK must attach the time-over
        // dialog to the activity of the latest onCreate and login. The 30 minutes before and the
        // 30 after add up to the guest's 60 on the same day.
        startGame(game).finish();
        newPlayer(game);
        click(dialog(RealNameDialog.class), "title_right");             // a guest
        play(30);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();   // the game's activity is made anew
        SSPSDK.getInstance().onCreate(next, game);
        await(() -> game.count("init:1000") == 2);
        allowNextLogin();
        SSPUser.getInstance().login();                                   // the saved token, silently
        click(dialog(NormalDialog.class), "btn_left");
        click(dialog(RealNameDialog.class), "title_right");
        play(30);
        NormalDialog over = dialog(NormalDialog.class);
        assertEquals(text("ssc_time_over_tip2"), text(over, "tv_msg"));
        // The dialog's context is a wrapper, so its base context is what shows which activity it
        // belongs to.
        assertSame(next, ((ContextWrapper) over.getContext()).getBaseContext());
    }

    @Test
    public void aTickAfterTheActivityIsCollectedEndsTheTimerQuietly() throws Exception {
        startGame(game);
        newPlayer(game);
        click(dialog(RealNameDialog.class), "title_right");             // a guest
        play(59);
        // The login controller's handler holds the activity only weakly; clearing that reference
        // acts out a collected activity at minute 59.
        WeakReference<?> held = field(field(LoginController.getInstance(), "mHandler"), "mActivity");
        held.clear();                                                    // as if the finished activity was collected
        play(1);
        assertFalse(anyShowing(NormalDialog.class));
        // The tick with no activity shows nothing and does not store its minute, so the count
        // stays at 59.
        assertEquals(59, played());
    }

    @Test
    public void inModeTwoAMinorIsToldTheTimeLeftWarnedTenMinutesBeforeAndLoggedOutAtTheLimit() throws Exception {
        server.antiAddicationMode = 2;
        startGame(game);
        newPlayer(game);
        verify(game, 12);
        AntiTipsDialog left = dialog(AntiTipsDialog.class);
        // The time left is split into hours and minutes: 90 gives 1 and 30, 180 gives 3 and 0.
        assertEquals(String.format(text("ssc_real_name_tips2"), LIMIT / 60 + "小时" + LIMIT % 60 + "分钟"), text(left, "tv_msg"));
        click(left, "btn_right");
        // In mode 2 the warning comes ten minutes early (80 of 90, or 170 of 180); ten more
        // minutes close it and bring the over tip.
        play(LIMIT - 10);
        AntiTipsDialog warning = dialog(AntiTipsDialog.class);
        assertEquals(text("ssc_time_remaining2"), text(warning, "tv_msg"));
        play(10);
        assertFalse(warning.isShowing());
        AntiTipsDialog over = dialog(AntiTipsDialog.class);
        assertEquals(text(OVER_TIP), text(over, "tv_msg"));
        click(over, "btn_right");
        assertTrue(game.has("logout:1000"));
        assertEquals(LIMIT, played());
    }

    @Test
    public void inModeThreeTheLimitResetsTheCountAndPlayGoesOn() throws Exception {
        server.antiAddicationMode = 3;
        startGame(game);
        newPlayer(game);
        verify(game, 12);
        // Unlike mode 2, a verified minor gets no time-left dialog in mode 3.
        assertFalse(anyShowing(AntiTipsDialog.class));
        play(LIMIT);
        AntiTipsDialog over = dialog(AntiTipsDialog.class);
        assertEquals(text(OVER_TIP), text(over, "tv_msg"));
        click(over, "btn_right");
        // Confirming the over tip sets the stored count back to 0, and two more minutes read 2
        // without a logout, so the timer keeps running.
        assertEquals(0, played());
        play(2);
        assertEquals(2, played());
        assertFalse(game.has("logout:1000"));
    }

    @Test
    public void atTenAtNightAMinorIsStoppedWhilePlayingAndAtLogin() throws Exception {
        // Starting at 21:58, one minute reaches 21:59 with no stop and the next reaches 22:00, the
        // curfew.
        clockAt(0, 21, 58);
        startGame(game);
        newPlayer(game);
        verify(game, 15);
        play(1);
        assertFalse(anyShowing(AntiTipsDialog.class));
        play(1);                                                         // 22:00
        AntiTipsDialog night = dialog(AntiTipsDialog.class);
        assertEquals(text("ssc_play_fail_tips3"), text(night, "tv_msg"));
        click(night, "btn_right");
        assertEquals(1, game.count("logout:1000"));

        // The clock still reads 22:00 at the next login, so the same tip greets the player and a
        // second logout follows.
        comeBack();
        night = dialog(AntiTipsDialog.class);
        assertEquals(text("ssc_play_fail_tips3"), text(night, "tv_msg"));
        click(night, "btn_right");
        assertEquals(2, game.count("logout:1000"));
    }

    @Test
    public void aMinorsCountCarriesOverWithinADayAndStartsAgainTheNextDay() throws Exception {
        startGame(game);
        newPlayer(game);
        verify(game, 12);
        play(30);
        SSPUser.getInstance().logout();
        comeBack();                                                      // same day: 30 played
        assertEquals(30, played());
        play(1);
        assertEquals(31, played());
        SSPUser.getInstance().logout();
        // clockAt only moves the clock forward, so setting tomorrow noon is a new day for the
        // count, which starts again from 0.
        clockAt(1, 12, 0);                                               // the next day
        comeBack();
        assertEquals(0, played());
        play(1);
        assertEquals(1, played());
    }

    @Test
    public void withVerificationOffOrInModeZeroNothingIsLimitedOrCounted() throws Exception {
        // With verification off no real-name dialog is shown and 120 minutes store nothing.
        server.isOpenedVerify = 0;                                       // no real name asked
        startGame(game);
        newPlayer(game);
        play(120);
        assertFalse(anyShowing(RealNameDialog.class));
        assertEquals(0, played());

        server.isOpenedVerify = 1;                                       // mode 0: a verified minor has no limit
        server.antiAddicationMode = 0;
        // The new settings apply only through a fresh login reply, hence the logout and return;
        // then even LIMIT plus 30 minutes bring no tip and no count.
        SSPUser.getInstance().logout();
        comeBack();
        verify(game, 12);
        play(LIMIT + 30);
        assertFalse(anyShowing(AntiTipsDialog.class));
        assertEquals(0, played());
    }
}
