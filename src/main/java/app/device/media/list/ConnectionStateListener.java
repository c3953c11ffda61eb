/*
 * A progress listener for the connection manager that only keeps the device media fragment it was
 * created for.
 */
package app.device.media.list;

import app.connect.biz.ConnectBizManager;

public class ConnectionStateListener implements ConnectBizManager.ProgressListener {

    public final DeviceMediaFragment fragment;

    public ConnectionStateListener(DeviceMediaFragment fragment) {
        this.fragment = fragment;
    }

}
