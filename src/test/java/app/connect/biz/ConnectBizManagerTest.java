/*
 * Runs ConnectBizManager end to end. connect() checks that the device is online and location is
 * on, asks the cloud stub for the camera's Wi-Fi and saves that network. It then waits for the
 * phone to be on that network and for the device's heartbeat before it reports connected. Tests
 * move the flow forward by joining a network with join() and by advancing the main-looper clock,
 * and each test starts and ends with fresh singletons and stubs.
 */
package app.connect.biz;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.didi.dr.connection.model.IpPortInfo;
import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.channel.ChannelManager;
import app.ui.dialog.CommonDialog;
import app.prefs.store.LogPrefs;
import app.rpc.MediaUrls;
import host.Wait;
import host.stub.Stubs;
import remote.config.sdk.core.ConfigCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Connecting to the dash-cam: the cloud (ApiStub) gives the camera's Wi-Fi, Robolectric's Wi-Fi shadows stand for
 * the phone's radio, DeviceStub answers the heartbeat and the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectBizManagerTest {

    Context context;
    WifiManager wifi;
    FragmentActivity activity;
    /**
     * The cloud's device record: setUp maps deviceId SN1 to ssid CAM_SN1 with password pw1, and
     * online 1 lets connect() get past the offline check.
     */
    Device device = new Device();

    /** The singletons outlive a test (one sandbox for all test classes): each test starts and leaves them new. */
    static void clearSingletons() {
        ConnectBizManager.instance = null;
        ApConnectManager.instance = null;
        ApWifiConnectManager.instance = null;
        ChannelManager.instance = null;
        LogPrefs.instance = null;
    }

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        // Cleared after Stubs.start and before any getInstance call, so no manager built by an
        // earlier test is reused.
        clearSingletons();
        context = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // GPS is switched on because with it off connect() stops at the location dialog, as
        // anOfflineDeviceOrLocationOffStopsAtADialog shows.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Stubs.api.connect.devices.put("SN1", new String[]{"CAM_SN1", "pw1"});
        device.deviceId = "SN1";
        device.online = 1;
    }

    @After
    public void tearDown() {
        // Closes the channel before clearSingletons drops the reference to it.
        ChannelManager.getInstance(context).disconnect();
        clearSingletons();
        Stubs.stop();
    }

    /** The phone's radio joins ssid (as a phone does once it is on the camera's AP). */
    void join(String ssid) {
        // WifiConfiguration keeps SSIDs in double quotes, so the match and the new entry both use
        // the quoted form. An ssid that is already saved is not added twice.
        boolean saved = false;
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            saved |= config.SSID.equals("\"" + ssid + "\"");
        }
        if (!saved) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            wifi.addNetwork(config);
        }
        // The remaining steps fake a finished association: connection info with this SSID in state
        // COMPLETED, a DHCP gateway and a connected Wi-Fi NetworkInfo.
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // As one int this is 0x012BA8C0: 192 + 168*256 + 43*65536 + 1*16777216.
        dhcp.gateway = 192 | 168 << 8 | 43 << 16 | 1 << 24; // 192.168.43.1 (Formatter reads the low byte first)
        shadowOf(wifi).setDhcpInfo(dhcp);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
    }

    boolean saved(String ssid) {
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            // Matches with contains, so both the quoted and the unquoted form of the SSID count.
            if (config.SSID.contains(ssid)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the clock run (200 ms steps) until the condition holds. */
    void advanceUntil(BooleanSupplier condition) {
        // Each poll first moves the clock 200 ms, so timers the manager posted fire while the
        // condition is checked. The whole wait is bounded by 10000 ms.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        }, 10000);
    }

    long heartbeats() {
        return Stubs.device.calls.stream().filter("GET /api/heartbeat"::equals).count();
    }

    @Test
    public void connectJoinsTheCameraWifiConfirmsByHeartbeatAndKeepsBeating() {
        ConnectBizManager manager = ConnectBizManager.getInstance();
        manager.connect(activity, device);
        // State 3 is set at once, before the cloud stub has answered, and the request carries
        // connectMode 0.
        assertEquals(3, manager.connectState);
        advanceUntil(() -> saved("CAM_SN1"));
        assertTrue(Stubs.api.connect.requests.get(0).contains("\"connectMode\":0"));
        join("CAM_SN1");
        // Only after join() does the state reach 1, with progress at 100 and the DHCP gateway used
        // for the media base URL on port 8999.
        advanceUntil(() -> manager.connectState == 1);
        assertEquals(100f, manager.progress, 0);
        assertEquals("192.168.43.1", manager.getGatewayAddress());
        assertEquals("http://192.168.43.1:8999/", MediaUrls.baseUrl);

        long beats = heartbeats();
        // Five more seconds on the clock must bring at least one new heartbeat, so beating goes on
        // after the connection is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Wait.until(() -> heartbeats() > beats, 5000);
    }

    @Test
    public void anOfflineDeviceOrLocationOffStopsAtADialog() {
        ConnectBizManager manager = ConnectBizManager.getInstance();
        device.online = 0;
        manager.connect(activity, device);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is the activity's first fragment. connect() stopped there and never asked the
        // cloud, as the last assertion checks.
        CommonDialog offline = (CommonDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(activity.getString(R.string.dialog_title_device_offline), offline.title.getText().toString());
        offline.dismiss();

        device.online = 1;
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        manager.connect(activity, device);
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog location = (CommonDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(activity.getString(R.string.dialog_title_connect_location), location.title.getText().toString());
        location.confirmButton.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(Stubs.api.connect.requests.isEmpty());
    }

    @Test
    public void withoutAJoinTheAttemptTimesOutAndCountsAFailure() {
        ConnectBizManager manager = ConnectBizManager.getInstance();
        manager.connect(activity, device);
        advanceUntil(() -> saved("CAM_SN1"));
        // 30 s pass without joining the camera network. The loop then waits until the failed
        // attempt is counted and the connected device is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        advanceUntil(() -> manager.apConnectTimes == 1 && manager.connectedDevice == null);
        assertEquals(2, manager.connectState);
    }

    @Test
    public void losingTheCameraWifiEndsTheConnection() {
        join("CAM_SN1");
        ConnectBizManager manager = ConnectBizManager.getInstance();
        manager.connect(activity, device);
        Wait.until(() -> manager.connectState == 1, 5000);

        join("HOME");
        // The phone is now on another network. The broadcast makes the manager look again and end
        // the connection with state 2.
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        Wait.until(() -> manager.connectState == 2, 5000);
    }

    @Test
    public void disconnectTellsTheDeviceClosesTheChannelAndForgetsTheCameraWifi() throws Exception {
        join("CAM_SN1");
        ConnectBizManager manager = ConnectBizManager.getInstance();
        manager.connect(activity, device);
        Wait.until(() -> manager.connectState == 1, 5000);
        ChannelManager channel = ChannelManager.getInstance(context);
        // Opens the channel singleton to the camera's gateway so that disconnect() has a socket to
        // send through.
        channel.connectTransport(new IpPortInfo("192.168.43.1", 8080));
        // up once its threads run: the socket counts as connected a moment before a send can go out
        Wait.until(() -> channel.isConnected() && channel.transport.channel.receiveThread != null, 5000);

        manager.disconnect();
        // The state drops to 2 at once, while closing the channel and removing the saved network
        // finish later.
        assertEquals(2, manager.connectState);
        Wait.until(() -> channel.sender == null && !saved("CAM_SN1"), 5000);
        // The first message the device received has type 6, sent by disconnect() before the
        // channel closed.
        assertEquals(6, Stubs.device.received.get(0).json().get("a").getAsInt());
    }

    @Test
    public void withoutWifiDirectP2pAttemptsFailUntilTheModeFlipsToAp() {
        ConfigCenter.init(context);
        // Turns on P2P mode in the config store with first mode 1, version 1. With the device's
        // system and app versions below, loadConnectMode picks P2P.
        ConfigCenter.settings.edit().putBoolean("android_p2p_mode", true)
                .putInt("android_p2p_mode.first_mode", 1).putInt("android_p2p_mode.first_mode_version", 1).commit();
        device.deviceSystemVersion = "RC_D1_S20200501";
        device.appVer = "6.0.0";
        ConnectBizManager manager = ConnectBizManager.getInstance();
        manager.loadConnectMode();
        assertTrue(manager.isP2pMode);

        // Each P2P attempt fails as soon as the looper idles, leaving state 2 and adding one to
        // p2pConnectTimes. Each attempt still sends one cloud request.
        for (int attempt = 1; attempt <= 3; attempt++) {
            manager.connect(activity, device);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(attempt, manager.p2pConnectTimes);
            assertEquals(2, manager.connectState);
        }
        Wait.until(() -> Stubs.api.connect.requests.size() == 3, 5000);
        Stubs.api.connect.requests.clear();
        // After three failed P2P attempts the next connect() switches to AP mode, stores 0 as
        // last_next_connect_mode, asks the cloud with connectMode 0 and leaves no P2P connection
        // info behind.
        manager.connect(activity, device);
        assertFalse(manager.isP2pMode);
        assertEquals(0, LogPrefs.getInstance().prefs.getInt("last_next_connect_mode", -1));
        Wait.until(() -> !Stubs.api.connect.requests.isEmpty(), 5000);
        assertTrue(Stubs.api.connect.requests.get(0).contains("\"connectMode\":0"));
        assertNull(manager.p2pManager.connectionInfo);
    }
}
