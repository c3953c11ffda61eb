/*
 * Tests the parking-collision screen against a stub API seeded with twelve collisions for one
 * user. The list loads ten rows per page, row 0 is a header holding the monitor switch, and data
 * rows open web pages. setUp resets the collision prefs singleton, signs in as UID, seeds the
 * data, and waits until the first page, the loading flag and the switch config have all settled.
 * row() idles the main looper before the lookup so the recycler has laid out pending changes.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.ui.view.CollisionHeaderView;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.prefs.store.CollisionPrefs;
import host.Wait;
import host.stub.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parking collisions of a signed-in driver: the monitor switch, the paged list, the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class CollisionActivityTest {
    /**
     * The stub keys collisions and config by this uid, so it must match the signed-in user.
     */
    private static final String UID = "driver-park";

    private CollisionActivity activity;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // Dropping the singleton forces it to be rebuilt for this test instead of carrying state
        // from an earlier one.
        CollisionPrefs.instance = null;
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().setAndSaveUser("token-park", UID, false);
        for (int i = 1; i <= 12; i++) {
            // The lots are numbered 1 to 12 with times rising with i, so lot 12 is the newest and
            // lot 1 the oldest.
            Stubs.api.collisions.addCollision(UID, "Parking lot " + i, "2024-05-" + (10 + i) + " 08:00");
        }
        activity = Robolectric.buildActivity(CollisionActivity.class).setup().get();
        // Twelve seeded rows against a first page of ten leaves a second page of two.
        Wait.until(() -> activity.items.size() == 10 && !activity.loading && activity.configStore.getConfig() != null, 5000);
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    private RecyclerView.ViewHolder row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void switchIsSavedAndRowsOpenTheirPages() {
        CollisionHeaderView header = (CollisionHeaderView) row(0).itemView;
        // The monitor starts on, so one click turns it off.
        assertTrue(header.switchBar.isChecked());
        header.switchBar.performClick();
        Wait.until(() -> Stubs.api.collisions.config(UID) != null, 5000);
        // The off state is sent to the server as 0 and is also reflected in the local config
        // store.
        assertEquals(0, Stubs.api.collisions.config(UID).get("isOpenSuspendCollision"));
        assertEquals(0, activity.configStore.getConfig().getIsOpenSuspendCollision());

        // the newest collision is first
        row(1).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Row 1 is the first data row after the header; its behaviorId 12 belongs to the last
        // collision seeded.
        assertTrue(page.getStringExtra("url").endsWith("h5/drivingRecorderUser/parkMonitor?behaviorId=12"));
        activity.titlebar.rightText.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("h5/drivingRecorderUser/parkInstructions"));
    }

    @Test
    public void bottomLoadsPagesUntilTheLast() {
        // Simulates reaching the bottom: the second page adds two rows, and lot 1 ends up last at
        // index 11.
        activity.recyclerView.startLoading();
        Wait.until(() -> activity.items.size() == 12 && !activity.loading, 5000);
        assertEquals("Parking lot 1", activity.items.get(11).getAddress());

        // page 2 of 2 is in: nothing more is asked, the footer goes after half a second
        activity.recyclerView.startLoading();
        // No request goes out; only the half-second delay before the footer hides has to elapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.recyclerView.footerView.getVisibility());
        assertFalse(activity.loading);
        assertEquals(12, activity.items.size());
    }
}
