/*
 * Runs the hardware step against the Stubs device; the tests fill its fault list or its silent
 * message types before detect taps next. The screen's step field tracks progress: 1 before the
 * tap, 2 while checking, 3 pass, 4 faults listed, 5 timeout. Each test waits on that field through
 * until. setUp opens the shared channel before building the screen, and tearDown closes it before
 * stopping Stubs.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check.hardware;

import android.content.Intent;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.ui.activity.check.camera.CameraDetectionActivity;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.channel.ChannelManager;
import connect.config.ConnectConfigManager;
import host.stub.Stubs;
import host.stub.api.CheckRoutes;

import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.data;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.intent;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.openChannel;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.pause;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wizard's hardware step: the device's fault list (type 2), the recall query, the timeout. */
@RunWith(RobolectricTestRunner.class)
public class HardwareDetectionActivityTest {

    HardwareDetectionActivity activity;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        CheckRoutes.reset();
        // The 30 s limit keeps the first two tests from timing out. silentDeviceTimesOut lowers it
        // after the screen is built and still times out within its 5 s wait, so the limit is read
        // when detection starts.
        ConnectConfigManager.getInstance().hardwareTimeout = 30000L;
        openChannel();
        activity = Robolectric.buildActivity(HardwareDetectionActivity.class, intent(HardwareDetectionActivity.class, data())).setup().get();
    }

    @After
    public void tearDown() {
        ChannelManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        Stubs.stop();
    }

    private void detect() {
        assertEquals(1, activity.step);
        // The click moves step from 1 to 2 at once, before any reply from the device.
        activity.nextButton.performClick();
        assertEquals(2, activity.step);
    }

    /** Only ignored faults (GPS, SD card): the check passes and "next" goes on to the camera check. */
    @Test
    public void ignoredFaultsPassAndLeadToTheCameraCheck() {
        // Both of these faults are ones the screen ignores, so the check still ends in step 3.
        Stubs.device.faults.add("GPS故障");
        Stubs.device.faults.add("存储卡检测异常");
        detect();
        until(() -> activity.step == 3, 5000);
        // pause lets the guard window pass before the second tap on the same button.
        pause();
        activity.nextButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraDetectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((BlackBoxData) next.getSerializableExtra("black_box_data")).isHardwareSuccess());
        assertTrue(activity.isFinishing());
    }

    /** A real fault is listed (the ignored one is not), with the recall notice for a recalled device. */
    @Test
    public void faultsAndRecallAreListed() {
        Stubs.device.faults.add("GPS故障");
        Stubs.device.faults.add("摄像头故障");
        // Marks D1, the device in data(), as recalled for the recall query.
        CheckRoutes.recalledDevices.add("D1");
        detect();
        until(() -> activity.step == 4, 5000);
        // Only the fault that is not ignored is listed, with the recall notice after it, and each
        // line ends with a newline.
        assertEquals("摄像头故障\n" + activity.getString(R.string.hardware_detection_recall_error) + "\n",
                activity.resultDetailText.getText().toString());
    }

    /** A device that does not answer: the step turns to timeout once the hardware limit passes. */
    @Test
    public void silentDeviceTimesOut() {
        // Type 2 is the fault-list message, so silencing it means the device never answers the
        // check.
        Stubs.device.silent.add(2);
        ConnectConfigManager.getInstance().hardwareTimeout = 2000L;
        detect();
        until(() -> activity.step == 5, 5000);
        assertEquals("硬件检测超时", activity.resultTitle.getText().toString());
    }
}
