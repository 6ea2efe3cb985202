/*
 * Tests that role reports from SSPUser.submitExtraData go to /report/role, that the SDK plugin
 * records the created role, and that the heartbeat thread runs between entering and leaving a
 * role. Entering a role starts the heartbeat and leaving stops it and reports the play time. When
 * the account logs in again while a heartbeat runs, the heartbeat still sends the old ftoken and
 * the SDK logs the game out with a toast. A second test shows that a role without an id is
 * dropped, and that report flag 2 starts no heartbeat.
 */
package com.valvobex.psdk;

import static com.valvobex.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.valvobex.JobSupport;
import com.valvobex.center.SSCenter;
import com.valvobex.psdk.bean.RoleInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 5: SSPUser.submitExtraData as a game calls it on role create (1), enter (2), level (3) and leave (4). */
public class RoleDataTest extends JobSupport {

    /**
     * Runs before each test, so the role flows below run without the real-name step that
     * SessionTest has to pass with verify.
     */
    @Before
    public void noRealName() {
        server.isOpenedVerify = 0;
    }

    /**
     * Reads the private heartbeat thread of the SSPUser singleton by reflection; it is null while
     * no heartbeat runs.
     */
    private static Thread heartbeat() throws Exception {
        return (Thread) field(SSPUser.getInstance(), "pThread");
    }

    @Test
    public void roleReportsCarryTheirSecAndPlayTimeAndAStaleHeartbeatLogsOut() throws Exception {
        startGame(game, channelAssets(ADS_ONLY, ""));
        newPlayer(game);
        // Kept from before the role reports so it can be matched against the ftoken the later
        // heartbeat sends.
        String ftoken = game.ftoken;
        SSPUser.getInstance().submitExtraData(role(1));                  // created
        // The plugin log's latest entry is the create report, carrying the role id r1.
        assertEquals("register:{id=r1, type=2}", plugins.get(plugins.size() - 1));
        SSPUser.getInstance().submitExtraData(role(2));                  // entered: the heartbeat starts
        assertTrue(heartbeat().isAlive());
        // Advances the main looper clock by 90 s, which is why the leave report below carries time
        // 90.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        SSPUser.getInstance().submitExtraData(role(4));                  // left after 90 s
        assertNull(heartbeat());
        // Reports are sent off the test thread, so the test waits for all three: create, enter and
        // leave, in that order.
        await(() -> sent("/report/role").size() == 3);
        JSONObject created = sent("/report/role").get(0), left = sent("/report/role").get(2);
        assertEquals(ftoken, created.getString("ftoken"));
        assertEquals(created.getString("content"), created.getString("sec"));
        assertEquals(90, left.getIntValue("time"));
        // SSCenter still holds the role r1 after the leave report.
        assertEquals("r1", SSCenter.getInstance().getRoleBean().getRoleId());

        SSPUser.getInstance().submitExtraData(role(2));                  // back in; the account logs in
        allowNextLogin();                                                // again, so the old ftoken is gone
        SSPUser.getInstance().login();
        // A count of two login:1000 calls means the second login has finished and the ftoken has
        // changed.
        await(() -> game.count("login:1000") == 2);
        await(80, () -> game.has("logout:1000"));     // the heartbeat comes after 60-70 s
        assertEquals(ftoken, sent("/report/heartbeat").get(0).getString("ftoken"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoleWithoutAnIdIsNotReportedAndAnEvenReportFlagStartsNoHeartbeat() throws Exception {
        // With report flag 2 the role is still reported, but no heartbeat thread is started.
        server.report = 2;
        startGame(game);
        newPlayer(game);
        RoleInfo noId = role(2);
        noId.setRoleId(null);
        SSPUser.getInstance().submitExtraData(noId);
        assertNull(SSCenter.getInstance().getRoleBean());                // nor told to the plugin
        SSPUser.getInstance().submitExtraData(role(2));
        assertNull(heartbeat());
        // The extra 300 ms sleep checks that the report for the role without an id never arrives
        // late, so r1 stays the only report.
        await(() -> sent("/report/role").size() == 1);
        Thread.sleep(300);
        assertEquals(1, sent("/report/role").size());
        assertEquals("r1", sent("/report/role").get(0).getString("roleId"));
    }
}
