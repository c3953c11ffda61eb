/*
 * Checks the reason line on the failed scan-verification screen. Status 3 with a plate names that
 * plate; status 2 shows the not-bound text.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.garmetro.fleetdriver.user.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScanVerifyFailedActivityTest {

    /**
     * Builds a fresh activity for each intent and returns its reason text, so each case runs its
     * own lifecycle.
     */
    static String reason(Intent intent) {
        ScanVerifyFailedActivity activity = Robolectric.buildActivity(ScanVerifyFailedActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.reason)).getText().toString();
    }

    @Test
    public void boundElsewhereNamesThePlateElseNotBound() {
        assertEquals("This dash cam is bound to the vehicle A12345.",
                reason(new Intent().putExtra("status", 3).putExtra("plateNumber", "A12345")));
        assertEquals("This dash cam is not bound to a vehicle.", reason(new Intent().putExtra("status", 2)));
    }
}
