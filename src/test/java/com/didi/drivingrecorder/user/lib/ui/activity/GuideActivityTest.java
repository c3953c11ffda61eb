/*
 * Checks the first-run guide. It has three pages, and only the last page has a click listener.
 * Tapping that page records guide_showed, opens home with hasRes set and finishes the guide. setUp
 * clears the log prefs singleton so the flag is read fresh.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.store.LogPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        LogPrefs.instance = null;
    }

    @Test
    public void tapOnTheLastPageStoresGuideShownAndOpensHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        // Jumps without animation, then idles so the pager has created the view for the last page.
        guide.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View lastPage = null;
        // Pager children are not in adapter order and neighbouring pages are kept, so the last
        // page is found as the child that has a click listener.
        for (int i = 0; i < guide.viewPager.getChildCount(); i++) {
            if (guide.viewPager.getChildAt(i).hasOnClickListeners()) {
                lastPage = guide.viewPager.getChildAt(i);
            }
        }
        // If no child had a listener, lastPage would still be null and this click would throw.
        lastPage.performClick();

        assertTrue(LogPrefs.getInstance().prefs.getBoolean("guide_showed", false));
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("hasRes", false));
        assertTrue(guide.isFinishing());
    }
}
