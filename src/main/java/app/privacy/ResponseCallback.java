/*
 * Bridge response callback that logs a fixed message and ignores the returned data; the
 * constructor argument is unused.
 */
package app.privacy;

import android.util.Log;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class ResponseCallback implements WVJBWebView.WVJBResponseCallback<Object> {
    public ResponseCallback(SdkManager sdkManager) {

    }

    @Override
    public void onResult(Object data) {
        Log.i("SdkManager", "ApplicationDelegate-> onResult ->callHandler : getNativeTicket");
    }
}
