/*
 * Callback for a camera Wi-Fi password request: onResponse is called on a reply and onError on a
 * failure, each with the request's command id.
 */
package app.connect.biz;

import com.didi.drivingrecorder.user.lib.biz.net.response.WifiResponse;

/**
 * The result of CommonUtils.requestWifiPassword: the camera's Wi-Fi account, or why there is none.
 */
public interface ConnectCallback {

    void onResponse(WifiResponse response, StringBuilder commandId);

    /** authRequired: the request did not reach the server, so a recent password may be reused. */
    void onError(String action, StringBuilder commandId, boolean authRequired, String errorMsg);
}
