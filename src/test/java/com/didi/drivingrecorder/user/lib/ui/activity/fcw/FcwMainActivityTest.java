/*
 * Tests the warning list screen, where a row's settings open only once the camera can be reached.
 * setUp clears the connection singletons, initializes the SDKs, sets two remote config flags and
 * places a device in DeviceHolder. onCameraWifi makes the phone's Wi-Fi look joined to the
 * camera's access point and sets the connect state to 1. Without it, a row tap brings up the
 * reconnect dialog. The second test passes a settings result back to the screen, then builds a new
 * screen to check the states read over the channel that is still open.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.fcw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.didi.dr.message.communication.model.EarlyWarningInfo;
import com.didi.dr.message.communication.model.EarlyWarningResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import app.channel.ChannelManager;
import app.connect.biz.ApWifiConnectManager;
import app.connect.biz.ConnectBizManager;
import app.connect.biz.DeviceHolder;
import app.privacy.SdkManager;
import app.ui.dialog.CommonDialog;
import host.Wait;
import host.stub.Stubs;
import remote.config.sdk.core.ConfigCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four warning rows: a tap without the camera offers the reconnect, with it connects the channel
 * and opens the row's settings, whose answer sets the row's state; an open channel reads the states.
 */
@RunWith(RobolectricTestRunner.class)
public class FcwMainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // Clears three static instance fields so connection state from an earlier test does not
        // carry into this one.
        ConnectBizManager.instance = null;
        ApWifiConnectManager.instance = null;
        ChannelManager.instance = null;
        // as the fleet home does once the driver has consented
        SdkManager.app = RuntimeEnvironment.getApplication();
        SdkManager.instance.initSdks();
        // Written with commit, not apply, so the flags are stored before the screen is built; the
        // first test relies on the front-car row being visible.
        ConfigCenter.settings.edit().putBoolean("fcw_front_car", true).putBoolean("fcw_too_close", true).commit();
        Device device = new Device();
        device.setDeviceId("dvr-1");
        device.setAppVer("7.6.0");
        DeviceHolder.getInstance().device = device;
    }

    @After
    public void tearDown() {
        // Closes the channel the second test opened before the singletons are cleared and the stub
        // stops.
        ChannelManager.getInstance(context).disconnect();
        ConnectBizManager.instance = null;
        ChannelManager.instance = null;
        Stubs.stop();
    }

    /** The phone is on the camera's Wi-Fi, whose gateway is the camera. */
    private void onCameraWifi() {
        // The SSID the manager expects and the SSID of the connection info must match, both CAM_1;
        // a completed supplicant and a connected Wi-Fi network info complete the joined state.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ApWifiConnectManager.getDefaultInstance().apSsid = "CAM_1";
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setSSID("CAM_1");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 192 | 168 << 8 | 43 << 16 | 1 << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Connect state is set straight on the manager rather than reached through a real
        // connection.
        ConnectBizManager.getInstance().connectState = 1;
    }

    @Test
    public void withoutTheCameraTheDialogOpensHomeToReconnect() {
        // No onCameraWifi call here, so the row tap falls through to the reconnect dialog.
        FcwMainActivity activity = Robolectric.buildActivity(FcwMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.layoutFrontCar.getVisibility());
        activity.layoutFrontCar.performClick();
        // Idling runs the posted fragment transaction; get(0) assumes the dialog is the only
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog dialog = (CommonDialog) activity.getSupportFragmentManager().getFragments().get(0);
        dialog.confirmButton.performClick();
        // Confirming starts MainActivity with the reconnect extra set to true.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("reconnect", false));
    }

    @Test
    public void tapConnectsAndOpensTheSettingsWhoseAnswerSetsTheState() {
        onCameraWifi();
        FcwMainActivity activity = Robolectric.buildActivity(FcwMainActivity.class).setup().get();
        // The settings screen starts only after the channel connects, so the started intent is
        // polled; the one-element array lets the lambda hand it out.
        activity.layoutTooClose.performClick();
        Intent[] opened = new Intent[1];
        Wait.until(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000);
        assertEquals(FcwInfoActivity.class.getName(), opened[0].getComponent().getClassName());
        // The too-close row opens the settings screen with type "2".
        assertEquals("2", opened[0].getStringExtra(FcwInfoActivity.EXTRA_FCW_TYPE));
        assertTrue(ChannelManager.getInstance(context).isConnected());

        // Only subType is set and the open flag keeps its default; from this answer the row shows
        // 未开启 and hides its notice.
        EarlyWarningInfo info = new EarlyWarningInfo();
        info.setSubType(2);
        EarlyWarningResponse response = new EarlyWarningResponse();
        response.setList(Collections.singletonList(info));
        shadowOf(activity).receiveResult(opened[0], Activity.RESULT_OK,
                new Intent().putExtra(FcwInfoActivity.EXTRA_FCW_RESPONSE, response));
        assertEquals("未开启", activity.textTooCloseState.getText().toString());
        assertEquals(View.GONE, activity.textTooCloseNotice.getVisibility());

        // With the channel open, a new screen reads the states from the camera (type 10).
        FcwMainActivity again = Robolectric.buildActivity(FcwMainActivity.class).setup().get();
        // The type 10 read answers asynchronously, so the front-car text is polled until it reads
        // 已开启.
        Wait.until(() -> "已开启".equals(again.textFrontCarState.getText().toString()), 5000);
        // The same read also marks the front-start indicator as selected.
        assertTrue(again.textFrontStartState.isSelected());
    }
}
