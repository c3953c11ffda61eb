/*
 * Handles taps on the device list's connect button: the shared connection manager's current state
 * decides whether to connect the held device or to disconnect. Every tap is sent as an analytics
 * event, whatever the state.
 */
package app.device.media.list;

import android.view.View;

import com.didichuxing.omega.sdk.Omega;

import app.connect.biz.ConnectBizManager;
import app.connect.biz.DeviceHolder;

public class ConnectButtonClickListener implements View.OnClickListener {

    public final DeviceMediaFragment fragment;

    public ConnectButtonClickListener(DeviceMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // State 3 (connecting) and any other value match no case, so nothing happens except the
        // tracking below; loadData also disables the button in state 3.
        int state = ConnectBizManager.getInstance().connectState;
        switch (state) {
            case 2/*unconnected*/: {
                ConnectBizManager.getInstance().connect(fragment.activity, DeviceHolder.getInstance().device);
                break;
            }
            case 1/*connected*/: {
                ConnectBizManager.getInstance().disconnect();
                break;
            }
        }
        Omega.trackEvent("iov_app_medialist_connect_ck");
    }
}
