/*
 * Base for bridge handlers: handle receives the page's data string and returns the JavaResponse
 * that goes back as JSON.
 */
package app.jsbridge;

import android.content.Context;

import com.didi.drivingrecorder.user.lib.jsbridge.response.JavaResponse;

public abstract class NativeHandler implements BridgeHandler {

    public Context context;

    public NativeHandler(Context context) {
        this.context = context;
    }

    public abstract JavaResponse handle(String params);
}
