/*
 * Appends the outcome of a group removal to the helper's log: success, or failure with the
 * system's reason code.
 */
package app.connect.biz;

import android.net.wifi.p2p.WifiP2pManager;

/**
 * Logs the result of leaving the device's Wi-Fi Direct group on disconnect.
 */
public class RemoveGroupListener implements WifiP2pManager.ActionListener {
    public final P2pConnectHelper helper;

    public RemoveGroupListener(P2pConnectHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess() {
        helper.logBuffer.append(",removeGroup.success");
    }

    @Override
    public void onFailure(int reason) {
        helper.logBuffer.append(",removeGroup.fail:").append(reason);
    }
}
