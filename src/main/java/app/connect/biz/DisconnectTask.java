/*
 * Tears down the connection on a pool thread. It closes the channel, reconnects the previously
 * used hotspot, removes the P2P group when the helper has a manager and a channel, stops
 * discovery, clears the connection info, and logs the time since disconnect set startTime. An
 * exception at any step skips the steps after it.
 */
package app.connect.biz;

import android.net.wifi.p2p.WifiP2pManager;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

import app.channel.ChannelManager;
import app.util.Logger2;

public class DisconnectTask implements Runnable {
    private final ConnectBizManager manager;

    public DisconnectTask(ConnectBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            ChannelManager channelManager = ChannelManager.getInstance(ApplicationDelegate.getAppContext());
            channelManager.disconnect();
            ApConnectManager.getInstance().reconnectLastHotspot();
            P2pConnectHelper helper = manager.p2pManager;
            WifiP2pManager wifiP2pManager = helper.wifiP2pManager;
            if (wifiP2pManager != null) {
                WifiP2pManager.Channel channel = helper.channel;
                if (channel != null) {
                    wifiP2pManager.removeGroup(channel, new RemoveGroupListener(helper));
                }
            }
            helper.stopDiscovery();
            // With connection info cleared, getGatewayAddress returns null in P2P mode.
            helper.connectionInfo = null;
            long current = System.currentTimeMillis();
            Logger2.logError("ConnectBizManager", "disConnect.time:" + (current - manager.startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
