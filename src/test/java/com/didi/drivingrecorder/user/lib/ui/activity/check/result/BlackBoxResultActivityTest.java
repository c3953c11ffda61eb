/*
 * Opens the results screen with hardware, inside camera and help passed but the outside camera not
 * set. It checks the failed title, the per-item texts and the repair button. The booking must be
 * an ACTION_VIEW whose web link carries the bookings page URL-encoded in its url parameter.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check.result;

import android.content.Intent;
import android.view.View;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.garmetro.fleetdriver.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.data;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.intent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wizard's last screen: the four results, and the repair booking when one failed. */
@RunWith(RobolectricTestRunner.class)
public class BlackBoxResultActivityTest {

    @Test
    public void aFailedCheckOffersTheRepairBooking() throws Exception {
        BlackBoxData data = data();
        // Outside camera success is left unset, and the screen counts that item as failed, which
        // makes the whole result fail.
        data.setHardwareSuccess(true);
        data.setCameraInsideSuccess(true);
        data.setSolvaDorSuccess(true);
        BlackBoxResultActivity activity = Robolectric.buildActivity(BlackBoxResultActivity.class, intent(BlackBoxResultActivity.class, data)).setup().get();
        assertEquals(activity.getString(R.string.detect_result_fail), activity.resultTitle.getText().toString());
        assertEquals(activity.getString(R.string.detect_result_item_success), activity.hardwareResult.getText().toString());
        assertEquals(activity.getString(R.string.detect_result_item_fail), activity.cameraOutsideResult.getText().toString());
        assertEquals(View.VISIBLE, activity.repairButton.getVisibility());
        activity.repairButton.performClick();
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, booking.getAction());
        // URLEncoder applies form encoding, so ':', '/' and '#' become percent escapes. The screen
        // must encode the same way for the strings to match.
        assertEquals("unidriver://web?url=" + URLEncoder.encode("https://page.recorder.example/driver-biz/my-recorder/index.html#/my-bookings", "UTF-8"),
                booking.getData().toString());
    }
}
