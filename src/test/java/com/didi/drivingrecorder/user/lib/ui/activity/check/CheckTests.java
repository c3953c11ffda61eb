/*
 * Helpers shared by the self-check tests. They build the wizard's BlackBoxData and launch intents,
 * open the device channel, move the main looper in step with wall time, write flat grey photos,
 * and find a shown CommonDialog. The channel they open is the app-wide ChannelManager, which is
 * why the test classes disconnect it in tearDown.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.dr.connection.model.IpPortInfo;
import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.channel.ChannelManager;
import app.ui.dialog.CommonDialog;
import host.Wait;

import static org.robolectric.Shadows.shadowOf;

/** What the self-check tests share: the wizard's data, the open channel, photos, clock, dialogs. */
public final class CheckTests {

    private CheckTests() {
    }

    /**
     * Device D1 and plate P1 are the keys the tests seed into CheckRoutes, such as recalled
     * devices, control records and plates on order.
     */
    public static BlackBoxData data() {
        BlackBoxData data = new BlackBoxData();
        data.setDeviceId("D1");
        data.setPlateNumber("P1");
        return data;
    }

    public static Intent intent(Class<? extends Activity> screen, BlackBoxData data) {
        // The data travels under black_box_data, the same key the tests read back from started
        // intents.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("black_box_data", data);
    }

    /** Opens the device channel as the wizard's first screen does. */
    public static void openChannel() throws Exception {
        ChannelManager channel = ChannelManager.getInstance(RuntimeEnvironment.getApplication());
        channel.connectTransport(new IpPortInfo("192.168.43.1", 8080));
        // up once its threads run: the socket counts as connected a moment before a send can go out
        Wait.until(() -> channel.isConnected() && channel.transport.channel.receiveThread != null, 5000);
    }

    /** Waits for the condition while the main looper's clock runs (timers, polls, debounced taps). */
    public static void until(BooleanSupplier condition, long ms) {
        // The deadline is wall time, while each round moves the looper's clock 100 ms and then
        // sleeps 10 ms. For example, 100 rounds take at least 1 s of wall time but advance the
        // looper 10 s, so a wait can cover timers much longer than its own limit.
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only after the condition is false, so a condition that is
            // already true returns without moving the clock.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + ms + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the clock pass the click listener's half-second guard before the next tap. */
    public static void pause() {
        // 600 ms clears the half-second guard with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A photo file of one grey level (0 black .. 255 white). */
    public static void photo(File file, int grey) throws IOException {
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 18; y++) {
            for (int x = 0; x < 32; x++) {
                // The same grey goes into the red, green and blue bytes; for example, grey 200
                // gives 0xC8C8C8. Values outside 0..255 would overlap the neighbouring channels.
                image.setRGB(x, y, grey << 16 | grey << 8 | grey);
            }
        }
        // The image is always written as PNG, so the .jpg files the tests create hold PNG data.
        ImageIO.write(image, "png", file);
    }

    /** The CommonDialog the screen shows, or null. */
    public static CommonDialog dialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A CommonDialog fragment with no dialog is skipped, so only a dialog that is actually
            // shown counts. The first one found is returned.
            if (fragment instanceof CommonDialog && ((CommonDialog) fragment).getDialog() != null) {
                return (CommonDialog) fragment;
            }
        }
        return null;
    }
}
