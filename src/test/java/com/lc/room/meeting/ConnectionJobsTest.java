package com.lc.room.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.lc.room.RoomTestSupport;
import com.lc.room.login.LoginErrorActivity;
import com.lc.room.transfer.entity.PairingCode;

import org.junit.Test;

import java.util.function.BooleanSupplier;

public class ConnectionJobsTest extends RoomTestSupport {

    /** Like waitUntil, for the heartbeat timer, which ticks on wall-clock time (10 s delay, then every second). */
    private void waitLong(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /** Connects as CodeActivity does, without saving the code, and waits for the handshake's app status. */
    private void connect(PairingCode code) {
        HxClient.getInstance().connect(code);
        waitUntil("the handshake", () -> prefs().getAppStatus() != null);
    }

    /** The room answers the heartbeats, so after ten idle seconds the next one goes out on the same link. */
    @Test
    public void answeredHeartbeatsKeepTheLink() throws Exception {
        connect(pairing());
        assertEquals(1, room.heartbeatsReceived());
        waitLong("the periodic heartbeat", () -> room.heartbeatsReceived() >= 2);
        assertEquals(1, room.connectionCount());
        assertTrue(HxClient.getInstance().isConnected());
        assertNull("no new look-up of the code", prefs().getPairingCode());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** A room that stops answering heartbeats makes the client look the code up again; the next miss opens the error screen. */
    @Test
    public void aSilentRoomIsLookedUpAgainThenTheErrorScreenOpens() throws Exception {
        room.setHeartbeatReplies(false);
        connect(pairing());
        waitLong("the pairing code looked up again", () -> prefs().getPairingCode() != null);
        assertEquals("127.0.0.1", prefs().getPairingCode().getIp());
        waitLong("the error screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        launched(LoginErrorActivity.class);
        waitUntil("the link closed", () -> room.connectionCount() == 0);
    }

    /** Of several room addresses a dead one is skipped for the next; a dropped link is looked up and opened again. */
    @Test
    public void aDeadAddressIsSkippedAndADroppedLinkIsReopened() {
        PairingCode two = pairing();
        two.setIp("127.0.0.1;127.0.0.2");
        connect(two);
        assertEquals(1, room.connectionCount());

        prefs().saveAppStatus(null);
        room.dropConnections();
        waitUntil("the handshake on a new link", () -> prefs().getAppStatus() != null);
        assertEquals("127.0.0.1", prefs().getPairingCode().getIp());
        assertEquals(1, room.connectionCount());
        assertTrue(HxClient.getInstance().isConnected());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
