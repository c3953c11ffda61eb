package app.connect.biz;

import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;

/**
 * Told of each step of a connection attempt; connectMode is 0 for AP and 1 for P2P.
 */
public interface ConnectObserver {
    void onConnecting(String ssid, int connectMode);

    void onConnectOverTime(HotsPotInfo hotspotInfo, int connectMode);

    void onConnectSuccess(HotsPotInfo hotspotInfo, int connectMode);

    void onConnectFailed(String sn, String reason, String commandId, int connectMode);

    void onDisconnected(int connectMode);
}
