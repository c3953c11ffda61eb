/*
 * Runs a real ChannelManager over TCP against the stub device. setUp connects once and counts
 * onConnected calls, and each test sends typed requests and checks replies, headers and saved
 * files. Replies are steered through Stubs.device (faults, folder, tamper). Timers on the main
 * looper fire only when a test moves the Robolectric clock.
 */
package app.channel;

import android.os.Looper;

import com.didi.dr.connection.model.IpPortInfo;
import com.didi.dr.message.communication.model.HardwareCheckInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import host.Wait;
import host.stub.DeviceStub;
import host.stub.Stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The TCP channel to the device (the device's own address, mapped to DeviceStub by app.hosts). */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    ChannelManager channel;
    /**
     * Counts onConnected calls on the setUp listener. setUp waits for 1, so every test starts
     * connected and a later reconnect shows up as 2.
     */
    final AtomicInteger connects = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        channel = new ChannelManager(RuntimeEnvironment.getApplication());
        channel.addListener(new ChannelListener() {
            @Override
            public void onConnected() {
                connects.incrementAndGet();
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        channel.connectTransport(new IpPortInfo("192.168.43.1", 8080));
        Wait.until(() -> connects.get() == 1, 5000);
    }

    @After
    public void tearDown() {
        channel.disconnect();
        Stubs.stop();
    }

    /** Sends a hardware check (type 2); the reply or error code lands in result. */
    int sendCheck(AtomicReference<Object> result) {
        // The returned int is the send id the channel assigned. The first test expects 101 and
        // finds the same number as "b" in the header the device received.
        return channel.send(2, null, new ResponseCallback<HardwareCheckInfo>() {
            @Override
            public void onResult(long sendId, HardwareCheckInfo info) {
                result.set(info);
            }

            @Override
            public void onErrorCode(long sendId, int errorCode) {
                result.set(errorCode);
            }
        });
    }

    @Test
    public void requestsGetTheirTextAndFileReplies() throws Exception {
        Stubs.device.faults.add("sd_card");
        AtomicReference<Object> check = new AtomicReference<>();
        assertEquals(101, sendCheck(check));
        Wait.until(() -> check.get() != null, 5000);
        assertEquals(Collections.singletonList("sd_card"), ((HardwareCheckInfo) check.get()).getTrouble());
        // The request header carries the type as "a" (2), the send id as "b" (101) and "c" as -1.
        assertEquals("{\"a\":2,\"b\":101,\"c\":-1}", Stubs.device.received.get(0).header);

        File folder = Files.createTempDirectory("device").toFile();
        byte[] photo = "front camera jpeg".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(folder, "front.jpg").toPath(), photo);
        // The stub reads files from this folder, so the type 4 request below can be answered with
        // front.jpg.
        Stubs.device.folder = folder;
        AtomicReference<String> path = new AtomicReference<>();
        channel.send(4, "", new ResponseCallback<String>() {
            @Override
            public void onResult(long sendId, String localPath) {
                path.set(localPath);
            }

            @Override
            public void onErrorCode(long sendId, int errorCode) {
                path.set("error " + errorCode);
            }
        });
        Wait.until(() -> path.get() != null, 5000);
        // The reply is a local path: its parent must be the channel's storage directory and its
        // bytes must be the photo's.
        assertEquals(new File(channel.pathProvider.getStoragePath()), new File(path.get()).getParentFile());
        assertArrayEquals(photo, Files.readAllBytes(new File(path.get()).toPath()));
    }

    @Test
    public void aListenerThatTakesItselfOutOnConnectLeavesTheOthersHearingIt() {
        AtomicInteger heard = new AtomicInteger();
        // Three more listeners join the setUp one, and only the first (i == 0) removes itself from
        // inside onConnected.
        for (int i = 0; i < 3; i++) {
            boolean first = i == 0;
            channel.addListener(new ChannelListener() {
                @Override
                public void onConnected() {
                    heard.incrementAndGet();
                    if (first) {
                        channel.removeListener(this);
                    }
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                }
            });
        }
        ((MessageHandler) channel.transport.callback).notifyConnectionState(0);
        // All three heard it, so removing a listener during dispatch skips none of the later ones.
        // The setUp listener reached 2: 1 from setUp plus this call.
        assertEquals(3, heard.get());
        assertEquals(2, connects.get());
    }

    @Test
    public void aReplyWithABadSignDropsTheSocketAndTheChannelReconnects() throws Exception {
        // only the first reply is spoiled
        Stubs.device.tamper = frame -> {
            // A sign computed over other bytes than the body, which the test expects to make the
            // channel drop the socket.
            frame.bodySign = DeviceStub.md5(new byte[]{1});
            Stubs.device.tamper = null;
        };
        AtomicReference<Object> first = new AtomicReference<>();
        sendCheck(first);
        // the clock runs (1 s steps) until the retry, 5 s after the drop is noticed, has connected again
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return connects.get() >= 2;
        }, 10000);
        assertNull(first.get());

        AtomicReference<Object> second = new AtomicReference<>();
        sendCheck(second);
        Wait.until(() -> second.get() != null, 5000);
        assertEquals(Collections.emptyList(), ((HardwareCheckInfo) second.get()).getTrouble());
    }

    @Test
    public void aReplyToAnUnknownIdIsDroppedAndTheRequestTimesOut() throws Exception {
        Stubs.device.tamper = frame -> {
            // Rewrites the reply's "c" to 999, an id no pending request holds, and signs the
            // header again so that only the unknown id differs.
            frame.header = frame.header.replaceAll("\"c\":\\d+", "\"c\":999");
            frame.headerSign = DeviceStub.md5(frame.header.getBytes(StandardCharsets.UTF_8));
        };
        AtomicReference<Object> result = new AtomicReference<>();
        channel.send(6, null, new TimeoutCallback<Object>() {
            @Override
            public long getTimeoutMillis() {
                // Asks for a 1 ms timeout, yet the test expects no result after a plain idle() and
                // the 9001 error only once the clock has moved 5 s.
                return 1;
            }

            @Override
            public void onResult(long sendId, Object reply) {
                result.set(reply);
            }

            @Override
            public void onErrorCode(long sendId, int errorCode) {
                result.set(errorCode);
            }
        });
        Wait.until(() -> Stubs.device.received.size() == 1, 5000);
        // Gives the channel's threads time to receive and drop the re-addressed reply before the
        // looper is drained.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The timeout reports 9001 through onErrorCode, and the dropped reply never reached
        // onResult.
        assertEquals(9001, result.get());
    }
}
