/*
 * Checks that the about screen shows the version name and that ten taps on the patch view start an
 * activity with the patch-debug action.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.garmetro.fleetdriver.user.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndTenQuickTapsOpenThePatchDebugScreen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.versionname)).getText().toString());
        // All ten taps run with no looper time passing between them; the assertion needs the tenth
        // tap to have started the activity.
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.view_patch_test).performClick();
        }
        assertEquals("com.didi.sdk.onehotpatch.debug", shadowOf(about).getNextStartedActivity().getAction());
    }
}
