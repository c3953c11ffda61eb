/*
 * Runs the one-key help step against the Stubs server alone; no device channel is opened. Building
 * the screen starts the help action, and the screen then polls for its result, with CheckRoutes
 * deciding how many polls report it still running. Each test waits on getState or on the dialog
 * through until, which moves the main looper so the poll timer and the countdown advance.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check.onehelp;

import android.content.Intent;
import android.view.View;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.ui.activity.check.result.BlackBoxResultActivity;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.CommonDialog;
import host.stub.Stubs;
import host.stub.api.CheckRoutes;

import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.data;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.dialog;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.intent;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.pause;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wizard's one-key help step: the server's help action, polled until done, within its countdown. */
@RunWith(RobolectricTestRunner.class)
public class OneDetectionActivityTest {

    OneDetectionActivity activity;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        CheckRoutes.reset();
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    private void start() {
        activity = Robolectric.buildActivity(OneDetectionActivity.class, intent(OneDetectionActivity.class, data())).setup().get();
    }

    /** The action runs, its result is polled until done, and "see the report" opens the results with help passed. */
    @Test
    public void helpFinishesAndOpensTheReport() {
        start();
        // State 2 means finished. Exactly one help record shows the action was started once.
        until(() -> activity.getState() == 2, 10000);
        assertEquals(1, CheckRoutes.helpRecords.size());
        assertEquals(View.VISIBLE, activity.textNext.getVisibility());
        // pause clears the click guard so the tap on textNext is not dropped.
        pause();
        activity.textNext.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlackBoxResultActivity.class.getName(), next.getComponent().getClassName());
        // isSolvaDorSuccess carries the help result on to the results screen.
        assertTrue(((BlackBoxData) next.getSerializableExtra("black_box_data")).isSolvaDorSuccess());
    }

    /** Help that never finishes: after the countdown the dialog asks what to do; a minute in, the step gives up. */
    @Test
    public void unfinishedHelpTimesOut() {
        // With Integer.MAX_VALUE running polls, the help action never reports done.
        CheckRoutes.helpRunningPolls = Integer.MAX_VALUE;
        start();
        // The countdown-over dialog appears first, while the screen is still open.
        until(() -> dialog(activity) != null, 20000);
        CommonDialog shown = dialog(activity);
        assertEquals(activity.getString(R.string.one_help_countdown_over_title), shown.params.title);
        assertFalse(activity.isFinishing());
        // With the dialog left unanswered, the screen finishes by itself and passes a failed help
        // result on. Each 20 s wall-time wait covers far more looper time, which is how a
        // minute-long limit is reached.
        until(activity::isFinishing, 20000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlackBoxResultActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(((BlackBoxData) next.getSerializableExtra("black_box_data")).isSolvaDorSuccess());
    }
}
