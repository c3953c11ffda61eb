/*
 * Bridges the password request to the P2P helper: a reply fills the helper's hotspot info and
 * tries the connect, while an error ends the attempt as failed.
 */
package app.connect.biz;

import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;
import com.didi.drivingrecorder.user.lib.biz.net.response.WifiResponse;

import java.util.ArrayList;

/**
 * Handles the password reply of a P2P attempt: the account names the device's peer to connect to.
 */
public class P2pPasswordCallback implements ConnectCallback {

    public final P2pConnectHelper helper;
    public final String sn;
    public final long startTime;

    public P2pPasswordCallback(P2pConnectHelper helper, String sn, long startTime) {
        this.helper = helper;
        this.sn = sn;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(WifiResponse response, StringBuilder commandId) {
        HotsPotInfo info = new HotsPotInfo(sn, response.getAccount(), response.getPassword());
        info.setCommandId(response.getCommandId());
        // The delay is in milliseconds, counted from the startTime the caller passed in.
        info.setPwdRequestDelay(System.currentTimeMillis() - startTime);
        helper.hotspotInfo = info;
        helper.logBuffer.append(",requestPwd.success");
        // If the matching peer is already in the list, the connect starts now; otherwise a later
        // peer list change starts it.
        helper.connectPeer();
    }

    @Override
    public void onError(String action, StringBuilder commandId, boolean authRequired, String errorMsg) {
        // If the attempt already ended by timeout or an earlier error, this error is dropped, so
        // observers hear only one outcome.
        if (helper.canceled) {
            return;
        }
        helper.canceled = true;
        // The queued search timeout is removed so it cannot report a second outcome.
        helper.handler.removeMessages(3);
        helper.stopDiscovery();
        helper.logBuffer.append(",requestPwd.fail");
        for (ConnectObserver observer : new ArrayList<>(helper.listeners)) {
            observer.onConnectFailed(sn, errorMsg, commandId.toString(), 1);
        }
    }
}
