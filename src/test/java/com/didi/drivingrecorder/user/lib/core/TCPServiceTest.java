/*
 * Tests the push-connection service under Robolectric against a local push stub. A signed-in user
 * starts the service, and the stub records each gateway session with its handshake fields and its
 * heartbeat count. The tests advance the main looper's virtual clock to check heartbeat and
 * reconnect timing. setUp starts the stubs, empties the recorded sessions and signs in with a
 * fixed token. tearDown destroys any built service before it clears the user and stops the stubs,
 * so a live connection never outlives its stub.
 */
package com.didi.drivingrecorder.user.lib.core;

import android.content.Intent;
import android.os.Looper;

import com.didi.dr.pushmessage.Message;
import com.didi.dr.pushmessage.ServerMsgType;
import com.didi.unifylogin.store.LoginStore;
import com.garmetro.fleetdriver.user.ui.activity.MainActivity;
import com.garmetro.fleetdriver.user.ui.activity.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.push.PushManager;
import host.Wait;
import host.stub.PushStub;
import host.stub.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TCPServiceTest {

    /**
     * Set only by tests that build the service; it stays null otherwise, and tearDown then skips
     * destroy.
     */
    ServiceController<TCPService> service;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // The stub's session list is shared across tests, so clearing it keeps connected(1)
        // pointing at this test's first connection.
        Stubs.push.sessions.clear();
        MainActivityTest.signIn("push-token");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        LoginStore.getInstance().clearUser();
        Stubs.stop();
    }

    /**
     * Waits up to five seconds for at least count sessions and returns the count-th one (1-based);
     * after one drop, connected(2) returns index 1, the reconnect.
     */
    PushStub.Session connected(int count) {
        Wait.until(() -> Stubs.push.sessions.size() >= count, 5000);
        return Stubs.push.sessions.get(count - 1);
    }

    @Test
    public void connectsWithHandshakeAndKeepsTheHeartbeat() throws Exception {
        // the main screen starts the service
        Intent started = shadowOf(Robolectric.buildActivity(MainActivity.class).create().get()).getNextStartedService();
        assertEquals(TCPService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(TCPService.class, started).create();
        PushStub.Session session = connected(1);
        assertEquals("13800138000", session.phone);
        assertEquals("push-token", session.token);
        assertEquals("android", session.handshake.get(1));
        assertEquals("2,0.00000,0.00000", session.handshake.get(6));
        // The first heartbeat goes out right after the handshake, before any virtual time is
        // advanced.
        Wait.until(() -> session.heartbeats.get() == 1, 5000);
        // ACC off: the next heartbeat two minutes later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        // After 119 of the 120 virtual seconds the count must still be 1, which proves the
        // interval is not shorter; the next second crosses the mark.
        assertEquals(1, session.heartbeats.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> session.heartbeats.get() == 2, 5000);

        // The list is written by the observer and read by the polling check, possibly from
        // different threads.
        List<Message> received = new CopyOnWriteArrayList<>();
        PushManager.getInstance().observers.register(received::add);
        // An empty payload is enough, because only the message type is checked at the observer.
        Stubs.push.send(ServerMsgType.kMsgTypeTokenTimeOut.getValue(), new byte[0]);
        Wait.until(() -> received.stream().anyMatch(m -> m.msgType == ServerMsgType.kMsgTypeTokenTimeOut), 5000);
    }

    @Test
    public void stopsItselfWithoutToken() {
        // This removes the token set in setUp, so create() has no credentials to connect with.
        LoginStore.getInstance().clearUser();
        service = Robolectric.buildService(TCPService.class).create();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The push manager singleton was never created.
        assertNull(PushManager.instance);
    }

    @Test
    public void reconnectsWithBackOffAfterTheGatewayDrops() throws Exception {
        service = Robolectric.buildService(TCPService.class).create();
        connected(1);
        // The first drop reconnects without a back-off wait, which connected(2) then confirms.
        Stubs.push.drop();
        assertEquals("push-token", connected(2).token);
        // the next drop waits 10 s (ACC off) before it reconnects
        Stubs.push.drop();
        // The test treats message 1 on the connection handler as the pending reconnect; waiting
        // for it ensures the delay is scheduled before the clock moves.
        Wait.until(() -> PushManager.getInstance().connectionManager.handler.hasMessages(1), 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // At 9 virtual seconds there is still no third session.
        assertEquals(2, Stubs.push.sessions.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        connected(3);
    }
}
