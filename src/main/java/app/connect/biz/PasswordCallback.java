/*
 * Receives the password-request result for one SSID and starts the connect flow. A response is
 * cached on the manager with its arrival time and passed to connectAfterPassword along with how
 * long the request took since startTime. Errors either reuse a recent cached response or go to
 * observers.
 */
package app.connect.biz;

import android.text.TextUtils;

import com.didi.drivingrecorder.user.lib.biz.net.response.WifiResponse;

import connect.config.ConnectConfigManager;

public class PasswordCallback implements ConnectCallback{

    public final ApConnectManager connectManager;
    public final String ssid;
    public final long startTime;

    public PasswordCallback(ApConnectManager connectManager, String ssid, long startTime) {
        this.connectManager = connectManager;
        this.ssid = ssid;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(WifiResponse response, StringBuilder commandId) {
        commandId.append(commandId.toString());
        connectManager.response = response;
        connectManager.response.setResponseTime(System.currentTimeMillis());
        connectManager.connectAfterPassword(connectManager, ssid, response, System.currentTimeMillis() - startTime);
    }

    @Override
    public void onError(String action, StringBuilder commandId, boolean authRequired, String errorMsg) {
        commandId.append(commandId.toString());

        if (connectManager.quit) {
            return;
        }

        // Reuse window example: with close4gReconnectSecond at 30, a response stamped 12 s ago
        // passes, while one 31 s old falls through to notifyConnectError. A response with no
        // account or no stamp never qualifies.
        if (authRequired) {
            // 已授权且在配置的时间内，直接用上次返回的密码连接
            if (connectManager.response != null
                    && !TextUtils.isEmpty(connectManager.response.getAccount())
                    && connectManager.response.getResponseTime() > 0
                    && System.currentTimeMillis() - connectManager.response.getResponseTime() < ConnectConfigManager.getInstance().close4gReconnectSecond * 1000L) {
                // A delay of 6000 makes scheduleConnect compute 0, so if the link is not already
                // up, the connect message is posted without waiting.
                connectManager.connectAfterPassword(connectManager, ssid, connectManager.response, 6000);
            } else {
                connectManager.notifyConnectError(ssid, action, errorMsg);
            }
        } else {
            connectManager.notifyConnectError(ssid, action, errorMsg);
        }
    }

}
