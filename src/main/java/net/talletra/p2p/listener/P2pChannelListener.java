/*
 * Gives Wi-Fi P2P channel callbacks their own listener type without adding members.
 */
package net.talletra.p2p.listener;

import android.net.wifi.p2p.WifiP2pManager;

public interface P2pChannelListener extends WifiP2pManager.ChannelListener {
    //频道的监听器
}
