/*
 * Runs the appeal screens against a stub appeals API seeded per test for UID on device dvr-7.
 * open() builds the list activity and waits until the adapter holds the list. The tests then
 * advance the main looper's virtual clock so the polling timers fire. setUp signs in and clears
 * the held device so the upload check sees only what a test sets; tearDown stops the stub.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.biz.net.response.SpecialCarAppealBean;
import com.didi.drivingrecorder.user.lib.ui.view.SpecialCarAppealNoticeView;
import com.didi.unifylogin.store.LoginStore;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.connect.biz.DeviceHolder;
import host.Wait;
import host.stub.Stubs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A driver's appeals: the list, its 10 s progress poll, the upload hint, and the notice that polls the latest. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCarAppealActivityTest {
    /**
     * The stub files appeals under this uid, so it must match the signed-in user.
     */
    private static final String UID = "driver-appeal";

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().setAndSaveUser("token-appeal", UID, false);
        // DeviceHolder is process-wide, so a device left by another test is removed.
        DeviceHolder.getInstance().device = null;
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    private SpecialCarAppealActivity open() {
        SpecialCarAppealActivity activity = Robolectric.buildActivity(SpecialCarAppealActivity.class).setup().get();
        Wait.until(() -> activity.appealAdapter.appeals != null, 5000);
        return activity;
    }

    @Test
    public void pendingAppealsArePolledUntilDone() {
        Stubs.api.appeals.addAppeal(UID, "dvr-7", "Wrong route", 2, 0, null);
        Stubs.api.appeals.addAppeal(UID, "dvr-7", "Late pick-up", 1, 1, "Video lost");
        SpecialCarAppealActivity activity = open();
        List<SpecialCarAppealBean> appeals = activity.appealAdapter.appeals;
        // "Late pick-up" was added second but is listed first.
        assertEquals("Late pick-up", appeals.get(0).getReason());

        // Every 10 s the appeals still at 0 or 1 are polled, and each poll moves them on (the first poll
        // may already go out as the list comes in), until one has failed and the other is uploaded.
        Wait.until(() -> {
            // Each check advances 10 virtual seconds, one poll interval; the 10000 ms limit bounds
            // the real time the loop may take.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return appeals.get(0).getProgress() == 3 && appeals.get(1).getProgress() == 2;
        }, 10000);
        // The appeal that ended with progress 3 reports fail 1; the one at progress 2 reports
        // success 2.
        assertEquals(1, appeals.get(0).getFail());
        assertEquals(2, appeals.get(1).getSuccess());
    }

    @Test
    public void uploadTapShowsThePlateHintWhoseButtonPollsAgain() {
        Device device = new Device();
        device.setDeviceId("dvr-7");
        device.setPlateNumber("A12345");
        DeviceHolder.getInstance().device = device;
        Stubs.api.appeals.addAppeal(UID, "dvr-7", "Wrong route", 2, 0, null);
        SpecialCarAppealActivity activity = open();
        // Idling binds the rows so their views can be found.
        shadowOf(Looper.getMainLooper()).idle();

        // Adapter position 1 is the row for appeals.get(0), one past list index 0.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appeal_uploadbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hint is formatted with the plate of the held device.
        assertEquals(activity.getString(R.string.dru_sc_dialog_platenum_hint, "A12345"), activity.errorDialog.message);
        activity.errorDialog.getDialog().findViewById(R.id.cancel).performClick();
        // The appeal reaching progress 1 shows the button triggered a new poll.
        Wait.until(() -> activity.appealAdapter.appeals.get(0).getProgress() == 1, 5000);
    }

    @Test
    public void noticeShowsTheLatestAppealAndOpensTheList() {
        Stubs.api.appeals.addAppeal(UID, "dvr-7", "Wrong route", 2, 0, null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built in code with an empty attribute set, so onFinishInflate is called by
        // hand to set up its children before it is attached.
        SpecialCarAppealNoticeView notice = new SpecialCarAppealNoticeView(home, Robolectric.buildAttributeSet().build());
        notice.onFinishInflate();
        home.setContentView(notice);
        // The notice fetches the latest appeal itself; the test only waits for it to arrive.
        Wait.until(() -> notice.appealBean != null, 5000);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(home.getString(R.string.dru_sc_notice_notbegin), notice.contentText.getText().toString());

        notice.performClick();
        assertEquals(SpecialCarAppealActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
