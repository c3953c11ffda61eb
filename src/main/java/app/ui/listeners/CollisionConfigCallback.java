/*
 * Receives the collision config request result for the collision screen. It logs the result,
 * stores it when the status is 0, and refreshes the screen's list adapter on both success and
 * failure.
 */
package app.ui.listeners;

import android.util.Log;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.response.CollisionConfigResponse;
import com.didi.drivingrecorder.user.lib.ui.activity.CollisionActivity;

import app.util.Logger2;

import com.google.gson.Gson;

import java.io.IOException;

public class CollisionConfigCallback extends DDRpcCallback<CollisionConfigResponse> {
    public final CollisionActivity activity;

    public CollisionConfigCallback(CollisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CollisionConfigResponse response) {
        super.onSuccess(response);

        Gson gson = new Gson();
        // The whole response is serialized, so the saved config is its JSON form, and a null
        // response becomes the text "null" in the log.
        String content = gson.toJson(response);

        Logger2.logError("jdoe", "collision_config:" + content);

        if (response != null) {
            if (response.getStatus() == 0) {
                activity.configStore.saveConfig(content);
            }
        }

        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(IOException e) {
        super.onFailure(e);
        Logger2.logError("jdoe", new StringBuilder()
                .append("collision_config 失败:")
                .append(Log.getStackTraceString(e))
                .toString());

        // The list redraws on failure too, even though nothing new was stored.
        activity.adapter.notifyDataSetChanged();
    }
}
