/*
 * Publishes versions on the update stub and opens MainActivity, whose creation starts an update
 * check. Each result is followed through the update dialog, the download, the install prompt and
 * the install intent. downloadIsRefused covers downloads that must end without an install prompt.
 */
package app.update;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import app.channel.ChannelManager;
import app.channel.MessageHandler;
import host.Wait;
import host.stub.Stubs;
import host.stub.api.UpdateRoutes;
import privacy.manager.PrivacyManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app update from the main screen (with consent): check, prompt, download (full or patch), APK check, install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {

    static final String PKG = "com.garmetro.fleetdriver.user";

    UpdateRoutes server;
    MainActivity main;
    AppUpdateManager updater;

    @Before
    public void setUp() throws IOException {
        Stubs.start();
        server = Stubs.api.update;
        // Consent is stored here, before any test opens MainActivity and its check starts.
        PrivacyManager.sp.edit().putBoolean(PrivacyManager.config.preferenceKeyName, true).commit();
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        updater = main.appUpdater;
    }

    static byte[] apk(String name) throws IOException {
        try (InputStream in = AppUpdateManagerTest.class.getResourceAsStream("/update/" + name)) {
            return in.readAllBytes();
        }
    }

    void awaitPrompt() {
        // Waits for the button as well as the dialog, because the tests click the button next.
        Wait.until(() -> updater.updateDialog != null && updater.updateDialog.confirmButton != null, 5000);
    }

    AlertDialog awaitInstallPrompt() {
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionIsPromptedDownloadedAndInstalled() throws IOException {
        // Version code 2 is above the installed 1. Of the description, only the text before the
        // min...minEnd part is shown: "Faster start ".
        server.publish(PKG, 2, "1.1.0", "Faster start minStart30minEnd", apk("app-v2.apk"));
        openMain();
        awaitPrompt();
        assertEquals("更新至V1.1.0版本", updater.updateDialog.title.getText().toString());
        assertEquals("Faster start ", updater.updateDialog.message.getText().toString());
        // A visible cancel button marks this update as optional, unlike the forced one in
        // deviceVersionMismatchForcesAPatchUpdate.
        assertEquals(View.VISIBLE, updater.updateDialog.cancelButton.getVisibility());

        updater.updateDialog.confirmButton.performClick();
        awaitInstallPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The APK goes to the installer as a content URI under the app's file-share authority.
        assertEquals("content", install.getData().getScheme());
        assertEquals(PKG + ".file.path.share", install.getData().getAuthority());
    }

    @Test
    public void laterClosesThePromptWithoutDownload() throws IOException {
        server.publish(PKG, 2, "1.1.0", "", apk("app-v2.apk"));
        openMain();
        awaitPrompt();
        // With an empty description the dialog falls back to the update_not_must text.
        assertEquals(main.getString(R.string.update_not_must), updater.updateDialog.message.getText().toString());
        updater.updateDialog.cancelButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(false, updater.updateDialog.isAdded());
        // Cancelling closes the dialog without writing tmp.apk.
        assertEquals(false, new File(main.getExternalFilesDir(null), "tmp.apk").exists());
    }

    @Test
    public void sameVersionIsTheLatest() {
        server.publish(PKG, 1, "1.0.0", "", new byte[]{1});
        openMain();
        Wait.until(() -> !updater.updating, 5000);
        assertNull(updater.updateDialog);
        // The automatic check on start stays silent, and only a manual check shows the
        // update_latest toast.
        assertNull(ShadowToast.getLatestToast());

        updater.manualCheck = true;
        updater.checkUpdate();
        Wait.until(() -> !updater.updating, 5000);
        assertNull(updater.updateDialog);
        assertEquals(main.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceVersionMismatchForcesAPatchUpdate() throws Exception {
        openMain();
        Wait.until(() -> !updater.updating, 5000);
        String installed = main.getPackageManager().getApplicationInfo(PKG, 0).sourceDir;
        // The stub records the installed APK's bytes as version 1. Removing the full v2 file
        // leaves only the patch route.
        server.installed(PKG, 1, Files.readAllBytes(new File(installed).toPath()));
        server.publish(PKG, 2, "1.1.0", "", apk("app-v2.apk"));
        server.files.remove(PKG + "-2.apk");

        // A device version mismatch report starts a forced update, so the prompt has no cancel
        // button.
        new MessageHandler(ChannelManager.getInstance(main)).onVersionMismatch(2, 1);
        awaitPrompt();
        assertEquals(View.GONE, updater.updateDialog.cancelButton.getVisibility());
        updater.updateDialog.confirmButton.performClick();
        awaitInstallPrompt();
        assertEquals(main.getString(R.string.update_downloading), updater.downloadDialog.messageView.getText().toString());
        assertEquals(100, updater.downloadDialog.progressBar.getProgress());
        // The patched result written to tmp.apk equals the full v2 APK byte for byte.
        assertArrayEquals(apk("app-v2.apk"), Files.readAllBytes(new File(main.getExternalFilesDir(null), "tmp.apk").toPath()));
    }

    /**
     * Publishes one APK and serves other bytes under the same file name. After confirm and the end
     * of the update, no install prompt may appear.
     */
    void downloadIsRefused(byte[] published, byte[] served) {
        server.publish(PKG, 2, "1.1.0", "", published);
        server.files.put(PKG + "-2.apk", served);
        openMain();
        awaitPrompt();
        updater.updateDialog.confirmButton.performClick();
        Wait.until(() -> !updater.updating, 5000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void damagedDownloadIsNotInstalled() throws IOException {
        // The served bytes differ from the published ones.
        downloadIsRefused(apk("app-v2.apk"), apk("other-v2.apk"));
    }

    @Test
    public void otherPackageIsNotInstalled() throws IOException {
        // The same bytes are published and served, but the APK belongs to another package.
        downloadIsRefused(apk("other-v2.apk"), apk("other-v2.apk"));
    }
}
