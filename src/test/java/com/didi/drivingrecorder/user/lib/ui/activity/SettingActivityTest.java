/*
 * Tests the settings screen for a signed-in user whose phone number is stored in the login store.
 * The first test walks the items and then logs out, which clears the token, stops the push service
 * and finishes with a logout result. The second publishes a build on the stub update server and
 * waits for the update prompt. The third seeds MMKV, a remote config switch and a held device so
 * the FCW entry appears. tearDown clears the held device, which is process-wide.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.core.TCPService;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.store.LoginStore;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.connect.biz.DeviceHolder;
import host.Wait;
import host.stub.Stubs;
import com.garmetro.fleetdriver.user.R;
import remote.config.sdk.core.ConfigCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        // The store is initialised with the application before the user and phone are saved.
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().setAndSaveUser("token-1", "uid-1", false);
        LoginStore.getInstance().setAndSavePhone("13800000001");
    }

    @After
    public void tearDown() {
        DeviceHolder.getInstance().device = null;
    }

    @Test
    public void showsThePhoneOpensAboutAndPrivacyAndSignsOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("13800000001", ((TextView) setting.findViewById(R.id.account)).getText().toString());
        // No device is held, so the FCW row stays hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.layout_fcw).getVisibility());

        setting.findViewById(R.id.item_about_us).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.item_service).performClick();
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://static.example/privacy/index.html", privacy.getStringExtra("url"));

        setting.findViewById(R.id.text_logout).performClick();
        // After logout the token reads back as an empty string.
        assertEquals("", OneLoginFacade.getStore().getToken());
        // The service stop is recorded on the application's shadow, not on the activity's.
        assertEquals(TCPService.class.getName(), shadowOf(setting.getApplication()).getNextStoppedService().getComponent().getClassName());
        ShadowActivity shadow = shadowOf(setting);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The screen finishes with RESULT_OK and an intent whose action is logout.
        assertEquals("logout", shadow.getResultIntent().getAction());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void checkUpdateAsksTheUpdateServer() throws Exception {
        // Only this test needs the stub server, so it starts the server itself; the finally block
        // stops it even when an assertion fails.
        Stubs.start();
        try (java.io.InputStream apk = getClass().getResourceAsStream("/update/app-v2.apk")) {
            // The stub serves this release with the APK bytes read from the test resources; the
            // prompt title is checked for its version name.
            Stubs.api.update.publish("com.garmetro.fleetdriver.user", 2, "1.1.0", "Faster start", apk.readAllBytes());
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            setting.findViewById(R.id.item_check_update).performClick();
            app.ui.dialog.CommonDialog[] prompt = new app.ui.dialog.CommonDialog[1];
            // The dialog commits asynchronously. The loop keeps the last CommonDialog among the
            // fragments and waits until its title view exists.
            Wait.until(() -> {
                for (Object fragment : setting.getSupportFragmentManager().getFragments()) {
                    prompt[0] = fragment instanceof app.ui.dialog.CommonDialog ? (app.ui.dialog.CommonDialog) fragment : prompt[0];
                }
                return prompt[0] != null && prompt[0].title != null;
            }, 5000);
            assertEquals("更新至V1.1.0版本", prompt[0].title.getText().toString());
        } finally {
            Stubs.stop();
        }
    }

    @Test
    public void fcwEntryShowsWithACachedDeviceAndAnFcwSwitchOn() {
        // as after the app's SDK start (Omega initializes MMKV, where the FCW notices are kept)
        MMKV.initialize(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath(), MMKVLogLevel.LevelInfo);
        ConfigCenter.init(RuntimeEnvironment.getApplication());
        // commit() writes the switch before the activity is built and reads it.
        ConfigCenter.settings.edit().putBoolean("fcw_too_close", true).commit();
        Device device = new Device();
        device.setDeviceId("SN100");
        // The entry needs both the switch and a cached device; the first test shows it hidden
        // without a device.
        DeviceHolder.getInstance().device = device;

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_fcw).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.line_fcw).getVisibility());
        setting.findViewById(R.id.layout_fcw).performClick();
        // The target class is named by a string.
        assertEquals("com.didi.drivingrecorder.user.lib.ui.activity.fcw.FcwMainActivity",
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
