/*
 * Runs the wizard's first screen against the Stubs servers while Robolectric shadows report a live
 * Wi-Fi link to the camera's access point. setUp starts Stubs, clears CheckRoutes, fills the Wi-Fi
 * and connectivity shadows, and resets the AP connect singleton to the same SSID. start then
 * builds the screen with a system version and plate and taps next. Each test waits on the main
 * looper's clock for the outcome. tearDown closes the app-wide channel before stopping Stubs, so
 * no socket outlives the servers.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.didi.drivingrecorder.user.lib.ui.activity.check.hardware.HardwareDetectionActivity;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import app.channel.ChannelManager;
import app.connect.biz.ApWifiConnectManager;
import app.connect.biz.ConnectBizManager;
import host.stub.Stubs;
import host.stub.api.CheckRoutes;

import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.data;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.dialog;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.intent;
import static com.didi.drivingrecorder.user.lib.ui.activity.check.CheckTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wizard's first screen: version gate, order/online check, the device channel, then the hardware step. */
@RunWith(RobolectricTestRunner.class)
public class CheckMainActivityTest {

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // CheckRoutes keeps its state, such as the plates on order, in static fields. It is
        // cleared before every test so one test's seeding never leaks into the next.
        CheckRoutes.reset();
        // On the dash cam's AP: its gateway is the camera's address.
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("DR-1");
        // A COMPLETED supplicant state together with the SSID makes Wi-Fi read as fully associated
        // with DR-1.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x012BA8C0; // 192.168.43.1
        shadowOf(wifi).setDhcpInfo(dhcp);
        // Connectivity also reports a connected Wi-Fi network, so both managers agree the device
        // is online over Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Nulling the instance makes getDefaultInstance build a fresh one, whose apSsid is then
        // set to match the SSID given to the shadow.
        ApWifiConnectManager.instance = null;
        ApWifiConnectManager.getDefaultInstance().apSsid = "DR-1";
        // The flag sits on a singleton that survives between tests, so it is set again each time.
        ConnectBizManager.getInstance().isP2pMode = false;
    }

    @After
    public void tearDown() {
        // ChannelManager is one instance per application that the next test would reuse, so it is
        // disconnected before Stubs stops.
        ChannelManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        Stubs.stop();
    }

    private CheckMainActivity start(String systemVersion) {
        // Plate P1 matches data() and the plate the order test puts on order. The systemVersion
        // extra is what the version gate reads.
        Intent intent = intent(CheckMainActivity.class, data()).putExtra("systemVersion", systemVersion).putExtra("plateNumber", "P1");
        CheckMainActivity activity = Robolectric.buildActivity(CheckMainActivity.class, intent).setup().get();
        // next is tapped straight away, so every test starts from that click. A version refusal is
        // already visible when this returns.
        activity.nextButton.performClick();
        return activity;
    }

    /** Off duty: "next" opens the channel to the camera and goes on to the hardware check. */
    @Test
    public void nextOpensTheChannelAndGoesToTheHardwareCheck() {
        CheckMainActivity activity = start("4.9.0");
        // Waits up to 10 s of wall time for the hardware screen to start, running timers and
        // network replies in between.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        assertEquals(HardwareDetectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ChannelManager.getInstance(activity).isConnected());
        assertTrue(activity.isFinishing());
    }

    /** On a trip the check does not start; a dialog says why. */
    @Test
    public void onATripTheOrderDialogShows() {
        // Seeding P1 makes the order check report a trip for the plate the screen was started
        // with.
        CheckRoutes.platesOnOrder.add("P1");
        CheckMainActivity activity = start("4.9.0");
        until(() -> dialog(activity) != null, 10000);
        assertEquals(activity.getString(R.string.check_in_order_dialog_title), dialog(activity).params.title);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A camera system older than 4.8.0 is refused at once. */
    @Test
    public void anOldSystemIsRefused() {
        // 4.7.9 is just under the 4.8.0 floor. The toast and the missing next screen are checked
        // right after the click, with no wait.
        CheckMainActivity activity = start("4.7.9");
        assertEquals(activity.getString(R.string.main_check_version_unsupport_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
