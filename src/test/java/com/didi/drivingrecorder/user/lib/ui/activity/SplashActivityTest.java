/*
 * Tests the splash flow. It shows a privacy consent dialog, then requests four runtime
 * permissions, then opens home after a delay. Refusing consent, or refusing permissions and then
 * exiting, finishes the activity, and a background job downloads the splash image and prunes old
 * files. setUp starts the stubs and resets both prefs singletons so the consent flag and the
 * splash path start unset. dialog() and answerPermissions() idle the looper first, so pending
 * commits and posted work are done.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.didi.drivingrecorder.user.lib.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.files.FileUtils;
import app.prefs.store.LogPrefs;
import app.prefs.store.LoginPrefs;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.LinkDialog;
import host.Wait;
import host.stub.Stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        LogPrefs.instance = null;
        LoginPrefs.instance = null;
    }

    /**
     * Returns the first fragment of the given type; the AssertionError makes a missing dialog fail
     * the test with the type's name.
     */
    static <T> T dialog(SplashActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Answers the splash's permission request with the given results. */
    static void answerPermissions(SplashActivity activity, int... results) {
        // Robolectric records the permission request but never answers it, so the results go back
        // through the activity's own callback with the recorded code and names.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptingPrivacyAsksPermissionsThenOpensHome() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog(activity, LinkDialog.class).confirmButton.performClick();
        assertTrue(LoginPrefs.getInstance().prefs.getBoolean("private_authorization_allow", false));
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        // 0 is PackageManager.PERMISSION_GRANTED for all four requested permissions.
        answerPermissions(activity, 0, 0, 0, 0);
        // Home opens only after 2 virtual seconds have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingPrivacyFinishes() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog(activity, LinkDialog.class).cancelButton.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(LoginPrefs.getInstance().prefs.getBoolean("private_authorization_allow", false));
    }

    @Test
    public void deniedPermissionsOfferSettingsOrExit() {
        // Consent is stored beforehand, so the splash skips the dialog and requests permissions at
        // once.
        LoginPrefs.getInstance().putBoolean("private_authorization_allow", true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // -1 is PERMISSION_DENIED, so the second and third permissions are refused.
        answerPermissions(activity, 0, -1, -1, 0);
        CommonDialog permissionDialog = dialog(activity, CommonDialog.class);
        // both storage permissions give one line; location gives its own
        assertEquals("Storage\nLocation\n", permissionDialog.params.message.toString());

        permissionDialog.confirmButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The activity records that it sent the user to the settings screen.
        assertTrue(activity.returnedFromSettings);

        // A second splash where every permission is refused; cancelling the dialog exits.
        SplashActivity exiting = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPermissions(exiting, -1, -1, -1, -1);
        dialog(exiting, CommonDialog.class).cancelButton.performClick();
        assertTrue(exiting.isFinishing());
    }

    @Test
    public void newSplashImageIsDownloadedAndOnlyTheNewestFiveKept() throws Exception {
        // A small arbitrary byte array served as the stub's splash image; only the byte-for-byte
        // round trip is checked.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Stubs.api.dashcam.setSplash("spring", image);
        File dir = new File(FileUtils.getDirPath("splash", RuntimeEnvironment.getApplication()));
        // Six files with modification times of 100000 to 600000 ms, so old0 is the oldest.
        for (int i = 0; i < 6; i++) {
            File old = new File(dir, "old" + i);
            new FileOutputStream(old).close();
            old.setLastModified(100000L * (i + 1));
        }
        LoginPrefs.getInstance().putBoolean("private_authorization_allow", true);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The download runs off the test thread, so the test waits until the stored path is
        // non-empty.
        Wait.until(() -> !LogPrefs.getInstance().prefs.getString("key_splash_image_path", "").isEmpty(), 5000);
        String path = LogPrefs.getInstance().prefs.getString("key_splash_image_path", "");
        assertArrayEquals(image, Files.readAllBytes(new File(path).toPath()));
        // Only the oldest file, old0, is removed; old1 remains.
        assertFalse(new File(dir, "old0").exists());
        assertTrue(new File(dir, "old1").exists());
        // Clears the stub's splash so later tests see none.
        Stubs.api.dashcam.setSplash(null, null);
    }
}
