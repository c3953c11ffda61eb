/*
 * Covers the home screen's startup branches. Without guide_showed it starts the guide and
 * finishes, unless it was started with hasRes, which is what the guide sends. With the flag set
 * and a reconnect extra, it connects the device held in DeviceHolder; that device is offline, so a
 * dialog appears. setUp resets the prefs and connection singletons, and tearDown clears the held
 * device and connection state so nothing leaks into the next test.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.connect.biz.ConnectBizManager;
import app.connect.biz.DeviceHolder;
import app.prefs.store.LogPrefs;
import app.ui.dialog.CommonDialog;
import com.garmetro.fleetdriver.user.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        LogPrefs.instance = null;
        ConnectBizManager.instance = null;
    }

    @After
    public void tearDown() {
        DeviceHolder.getInstance().device = null;
        ConnectBizManager.getInstance().resetState();
    }

    @Test
    public void firstHomeShowsTheGuideAndTheGuideOpensHome() {
        // The prefs were reset, so guide_showed is unset and home redirects to the guide.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // hasRes keeps this home open even though guide_showed is still unset.
        MainActivity afterGuide = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("hasRes", true)).setup().get();
        assertFalse(afterGuide.isFinishing());
        assertTrue(afterGuide.hasRes);
    }

    @Test
    public void reconnectConnectsTheHeldDevice() {
        // With the flag set, home skips the guide redirect and handles the reconnect extra.
        LogPrefs.getInstance().putBoolean("guide_showed", true);
        Device device = new Device();
        device.setDeviceId("SN100");
        DeviceHolder.getInstance().device = device;

        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("reconnect", true)).setup().get();
        // Idling lets the posted connect attempt run and the dialog fragment commit before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // the held device is offline: the connect attempt ends in the offline dialog
        CommonDialog offline = (CommonDialog) home.getSupportFragmentManager().getFragments().get(0);
        assertEquals(home.getString(R.string.dialog_title_device_offline), offline.params.title);
    }
}
