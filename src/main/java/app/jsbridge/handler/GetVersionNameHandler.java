package app.jsbridge.handler;

import android.content.Context;

import com.didi.drivingrecorder.user.lib.jsbridge.response.JavaResponse;
import com.garmetro.fleetdriver.user.jsbridge.function.response.GetVerionNameResponse;

import app.jsbridge.NativeHandler;
import app.util.AppInfo;
import app.util.Logger2;

public class GetVersionNameHandler extends NativeHandler {

    public GetVersionNameHandler(Context context) {
        super(context);
    }

    @Override
    public JavaResponse handle(String request) {
        // Ignores the request text and replies with the app's version name as AppInfo reads it
        // for this handler's context.
        String version = AppInfo.getVersionName(context);
        Logger2.logInfo("GetVersionNameHandler", "jsbridge:获取版本号   " + version);
        GetVerionNameResponse response = new GetVerionNameResponse();
        response.setVersionName(version);
        return response;
    }
}
