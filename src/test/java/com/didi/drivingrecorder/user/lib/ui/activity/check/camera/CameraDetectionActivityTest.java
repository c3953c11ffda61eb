/*
 * Runs the wizard's camera step against the Stubs device and server, with photos written into a
 * temporary folder that the device serves. setUp points the device at that folder, sets the photo
 * fetch limit and opens the shared channel before any screen exists. After start, cameraState
 * reads 3 at the inside guide and 4 at the outside guide. checkCamera walks one camera from guide
 * to verdict, and the tests then read detectState, where 1 is pass and 2 is fail.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check.camera;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.ui.activity.check.onehelp.OneDetectionActivity;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.channel.ChannelManager;
import connect.config.ConnectConfigManager;
import host.stub.Stubs;
import host.stub.api.CheckRoutes;

import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.data;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.intent;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.openChannel;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.pause;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.photo;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wizard's camera step: guide, photo from the device (file frame), check (photo upload and
 * picture check, or the remote-control exam), result, for the inside camera and then the outside.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDetectionActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by start and read by the helpers, so start must run before tap or checkCamera.
     */
    CameraDetectionActivity activity;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        CheckRoutes.reset();
        // The device serves photos from this folder, so files a test writes before start are the
        // pictures the screen receives.
        Stubs.device.folder = folder.getRoot();
        // Allows 15 s for the device's photo; noPhotoTimesOut lowers it to 3 s so the failure
        // lands inside its 10 s wait.
        ConnectConfigManager.getInstance().cameraDetectTimeout = 15000L;
        // The channel is opened before the screen is built, so the screen finds it connected when
        // it asks for photos.
        openChannel();
    }

    @After
    public void tearDown() {
        ChannelManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        Stubs.stop();
    }

    private void start() {
        activity = Robolectric.buildActivity(CameraDetectionActivity.class, intent(CameraDetectionActivity.class, data())).setup().get();
    }

    /** Taps the button that shows the text, once the previous tap's guard has passed. */
    private void tap(TextView button, String text) {
        // pause comes first so the click guard lets the tap through. The button text is asserted
        // before clicking, so a tap never lands on the wrong stage.
        pause();
        assertEquals(text, button.getText().toString());
        button.performClick();
    }

    /** From a guide: start, wait for the device's photo, confirm it, wait for the check's verdict. */
    private void checkCamera(int camera) {
        tap(activity.nextButton, activity.startDetectText);
        // The start tap moves cameraState from the guide value to the camera under check: 3
        // becomes 1 for the inside camera, and 4 becomes 2 for the outside.
        assertEquals(camera, activity.cameraState);
        // photoResponse is filled once the device's photo arrives over the channel.
        until(() -> activity.photoResponse != null, 5000);
        assertEquals(View.VISIBLE, activity.photoImage.getVisibility());
        tap(activity.nextButton, activity.detectOkText);
        // detectState leaves 0 when the verdict arrives, and the caller asserts which verdict it
        // is.
        until(() -> activity.detectState != 0, 10000);
    }

    /** Both cameras pass (the inside one by the picture check), then the one-key help step opens. */
    @Test
    public void bothCamerasPassThenOneKeyHelp() throws Exception {
        // Inside grey 200 is bright enough to pass the picture check; front.jpg at 120 is the
        // picture used for the second camera.
        photo(new File(folder.getRoot(), "inside.jpg"), 200);
        photo(new File(folder.getRoot(), "front.jpg"), 120);
        start();
        assertEquals(3, activity.cameraState);
        checkCamera(1);
        assertEquals(1, activity.detectState);
        tap(activity.nextButton, activity.nextText);
        assertEquals(4, activity.cameraState);
        checkCamera(2);
        assertEquals(1, activity.detectState);
        tap(activity.nextButton, activity.nextText);
        // The one-key help screen must receive data with both camera results set.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneDetectionActivity.class.getName(), next.getComponent().getClassName());
        BlackBoxData data = (BlackBoxData) next.getSerializableExtra("black_box_data");
        assertTrue(data.isCameraInsideSuccess() && data.isCameraOutsideSuccess());
    }

    /** Under an active remote control the inside check is the control exam; it passes and releases the control. */
    @Test
    public void activeControlRunsTheExamAndReleases() throws Exception {
        // The record for device D1 is served by the control route. Status 1 marks it active, and
        // the same map object is read back after the exam.
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("gvid", 77L);
        record.put("driverId", "U1");
        record.put("status", 1);
        record.put("code", 4);
        record.put("id", 9L);
        CheckRoutes.controlRecords.put("D1", record);
        // Grey 10 is close to the failing grey 5, yet the step passes, because under control the
        // exam decides rather than the picture check.
        photo(new File(folder.getRoot(), "inside.jpg"), 10);
        start();
        checkCamera(1);
        assertEquals(1, activity.detectState);
        // The route sets the shared record's status to 0, which is how the control's release shows
        // up.
        assertEquals(0, record.get("status"));
    }

    /** A dark inside picture fails the check with the server's reason; skip and retry are offered. */
    @Test
    public void darkPictureFails() throws Exception {
        // Grey 5 is near black, so the picture check rejects it and the server's reason text
        // appears in the hint.
        photo(new File(folder.getRoot(), "inside.jpg"), 5);
        start();
        checkCamera(1);
        assertEquals(2, activity.detectState);
        assertTrue(activity.resultHintText.getText().toString().contains("The camera view is dark or covered"));
        // After a failure the buttons swap roles: retryButton shows the skip text and nextButton
        // shows the retry text.
        assertEquals(activity.skipText, activity.retryButton.getText().toString());
        assertEquals(activity.retryText, activity.nextButton.getText().toString());
    }

    /** No photo from the device: the fetch times out and the step fails. */
    @Test
    public void noPhotoTimesOut() {
        // No photo files are written, so only the 3 s limit ends the fetch.
        ConnectConfigManager.getInstance().cameraDetectTimeout = 3000L;
        start();
        tap(activity.nextButton, activity.startDetectText);
        until(() -> activity.detectState == 2, 10000);
        assertTrue(activity.resultHintText.getText().toString().contains("图片获取失败"));
    }

    /** The example link opens the example screen for the camera in question. */
    @Test
    public void exampleScreenShowsTheOutsideExample() {
        // cameraState 2 selects the outside camera's example, which is checked by its title and
        // hint text.
        Intent intent = intent(CameraDetectionExampleActivity.class, data()).putExtra("cameraState", 2);
        CameraDetectionExampleActivity example = Robolectric.buildActivity(CameraDetectionExampleActivity.class, intent).setup().get();
        assertEquals("车外摄像示例", example.titleBar.titleText.getText().toString());
        assertEquals(example.getString(R.string.camera_det_example_out_standard_b100_1),
                ((TextView) example.findViewById(R.id.text_inside_hint_title)).getText().toString());
    }
}
