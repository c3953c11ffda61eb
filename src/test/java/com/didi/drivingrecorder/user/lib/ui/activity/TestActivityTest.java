/*
 * Drives the test screen's clear button through its confirm dialog under Robolectric, then checks
 * that a file under the internal files folder and one in the external cache are both gone.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.decor.ConfirmDialogFragment;
import com.garmetro.fleetdriver.user.R;
import host.Wait;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /** The clear ends with System.exit(0) 100 ms later: the clock is never moved on here. */
    @Test
    public void confirmedClearDeletesTheDataFolders() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // A nested file and an external-cache file are made first, so the clear has something to
        // delete in each place; mkdirs is needed because the videos folder does not exist yet.
        File kept = new File(activity.getFilesDir(), "videos/clip.mp4");
        kept.getParentFile().mkdirs();
        new FileOutputStream(kept).close();
        File cached = new File(activity.getExternalCacheDir(), "thumb.jpg");
        new FileOutputStream(cached).close();

        activity.findViewById(R.id.btn_test_clear).performClick();
        activity.getFragmentManager().executePendingTransactions();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) activity.getFragmentManager().findFragmentByTag("");
        // The confirm listener is called directly rather than through a button click, with null as
        // its second argument.
        dialog.confirmListener.onButtonClick(dialog, null);

        // Deletion is polled for up to 5000 ms rather than asserted at once, so the check holds
        // whether the delete runs during the confirm call or after it.
        Wait.until(() -> !kept.exists() && !cached.exists(), 5000);
    }
}
