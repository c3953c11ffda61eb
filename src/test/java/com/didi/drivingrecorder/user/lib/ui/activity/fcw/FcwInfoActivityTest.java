/*
 * Drives the warning settings screen in Robolectric over a real channel to the Stubs device. Each
 * test first connects ChannelManager to the stub's address and waits for its receive thread. Then
 * open builds the screen for one warning type and waits until the view model holds the settings
 * that were read and the switch shows on. The tests click the switch and watch four things: the
 * stub's warnings list, the view model's requesting flag, the latest toast and the activity
 * result. Stubs.device.silent holds the message types the stub will not answer.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.fcw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.didi.dr.connection.model.IpPortInfo;
import com.didi.dr.message.communication.model.EarlyWarningInfo;
import com.didi.dr.message.communication.model.EarlyWarningResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.garmetro.fleetdriver.user.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.channel.ChannelManager;
import app.connect.biz.DeviceHolder;
import host.Wait;
import host.stub.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The warning's settings screen against the device stand-in: reads the settings (type 10), sends a
 * change (type 11) and returns the response; a change the device leaves unanswered is reverted.
 */
@RunWith(RobolectricTestRunner.class)
public class FcwInfoActivityTest {

    /**
     * Application context passed to every ChannelManager.getInstance call in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        Device device = new Device();
        device.setDeviceId("dvr-1");
        device.setAppVer("7.6.0");
        // Set in the DeviceHolder singleton before the channel connects, so every step below runs
        // with this device and not one left by an earlier test.
        DeviceHolder.getInstance().device = device;
        // Clearing the static instance field keeps a channel from an earlier test out of this one.
        ChannelManager.instance = null;
        ChannelManager.getInstance(context).connect(new IpPortInfo("192.168.43.1", 8080));
        // up once its threads run: the socket counts as connected a moment before a send can go out
        Wait.until(() -> ChannelManager.getInstance(context).isConnected()
                && ChannelManager.getInstance(context).transport.channel.receiveThread != null, 5000);
    }

    @After
    public void tearDown() {
        // Disconnects before Stubs.stop so the channel closes while the stub still listens; silent
        // is cleared so the next test's stub answers every type again.
        ChannelManager.getInstance(context).disconnect();
        Stubs.device.silent.clear();
        Stubs.stop();
    }

    /**
     * The wait needs both the settings read and the switch checked; types 1 and 2 start open on
     * the stub, so a click after open always turns the warning off.
     */
    private FcwInfoActivity open(String type) {
        Intent intent = new Intent(context, FcwInfoActivity.class).putExtra(FcwInfoActivity.EXTRA_FCW_TYPE, type);
        FcwInfoActivity activity = Robolectric.buildActivity(FcwInfoActivity.class, intent).setup().get();
        Wait.until(() -> activity.viewModel.warningInfo.getValue() != null && activity.switchOpen.isChecked(), 5000);
        return activity;
    }

    /**
     * Linear scan of the stub's warnings by subType; a type the stub lacks returns null, and the
     * waits below would then throw a NullPointerException.
     */
    private JsonObject onDevice(int subType) {
        for (JsonObject warning : Stubs.device.warnings) {
            if (warning.get("subType").getAsInt() == subType) {
                return warning;
            }
        }
        return null;
    }

    @Test
    public void switchOffIsSentAndReturned() {
        FcwInfoActivity activity = open("2");
        activity.switchOpen.performClick();
        // The first wait sees the stub store the change, the second sees the view model finish the
        // request, so the switch state read next is final.
        Wait.until(() -> !onDevice(2).get("open").getAsBoolean(), 5000);
        Wait.until(() -> !activity.viewModel.requesting.get(), 5000);
        assertFalse(activity.switchOpen.isChecked());
        // Only subtype 2 was changed; subtype 1 staying open shows the change is limited to the
        // type the screen was opened with.
        assertTrue(onDevice(1).get("open").getAsBoolean());

        // finish publishes RESULT_OK with the last response, in which every item is open except
        // subtype 2: subtype 1 true, subtype 2 false.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        EarlyWarningResponse response = (EarlyWarningResponse) shadowOf(activity).getResultIntent()
                .getSerializableExtra(FcwInfoActivity.EXTRA_FCW_RESPONSE);
        for (EarlyWarningInfo info : response.getList()) {
            assertEquals(info.getSubType() != 2, info.isOpen());
        }
    }

    @Test
    public void unansweredChangeTimesOutAndReverts() {
        FcwInfoActivity activity = open("1");
        // Silenced after open, so the type 10 read was still answered and only the change goes
        // unanswered.
        Stubs.device.silent.add(11);
        activity.switchOpen.performClick();
        // The switch flips at once, before any answer arrives.
        assertFalse(activity.switchOpen.isChecked());
        // RequestTracker gives up after 1 s (8001): the switch goes back on, with the failure message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The revert is posted, so it is polled for rather than asserted straight after idling.
        Wait.until(() -> activity.switchOpen.isChecked(), 5000);
        assertEquals(context.getString(R.string.fcw_change_fail), ShadowToast.getTextOfLatestToast());
        // The stub never stored the change, so subtype 1 is still open on its side.
        assertTrue(onDevice(1).get("open").getAsBoolean());
    }

    @Test
    public void feedbackScreenOpens() {
        // The feedback screen builds with no intent extras and does not finish itself during
        // setup.
        assertFalse(Robolectric.buildActivity(FcwFeedbackActivity.class).setup().get().isFinishing());
    }
}
