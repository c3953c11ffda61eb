/*
 * Stores splash data, a hotspot history and the last connected device as JSON strings in the
 * private "log" preferences file. It writes through the editor and reads through the prefs
 * inherited from PrefsStore, and each write commits synchronously. The hotspot history is read
 * back as a typed list through a Gson TypeToken, so the element type survives deserialization.
 */
package app.prefs.store;

import android.content.Context;

import app.util.JsonUtils;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;
import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.biz.net.response.SplashInfoResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LogPrefs extends PrefsStore {

    public static LogPrefs instance;

    public LogPrefs(Context context) {
        super(context);
    }

    @Override
    public int getMode() {
        return Context.MODE_PRIVATE;
    }

    @Override
    public String getPrefName() {
        return "log";
    }

    /**
     * Builds the instance lazily from the application context, using double-checked locking on the
     * class.
     */
    public static LogPrefs getInstance() {
        if (instance == null) {
            synchronized (LogPrefs.class) {
                if (instance == null) {
                    instance = new LogPrefs(ApplicationDelegate.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Null data is stored as an empty string rather than removing the key, so a reader sees ""
     * where no splash data exists.
     */
    public void saveSplashData(SplashInfoResponse.Data data) {
        if (data != null) {
            String json = JsonUtils.toJson(data);
            editor.putString("key_splash_data", json)
                    .commit();
        } else {
            editor.putString("key_splash_data", "")
                    .commit();
        }
    }

    public List<HotsPotInfo> getHotspotHistory() {
        String json = prefs.getString("hotspot_history", "");
        // An anonymous TypeToken subclass captures the generic type List<HotsPotInfo>, which a
        // plain class literal cannot carry. The cast to the list type is unchecked.
        List<HotsPotInfo> hotsPotInfoList = (List<HotsPotInfo>) JsonUtils.fromJson(json, new TypeToken<List<HotsPotInfo>>() {}.getType());
        // When JsonUtils yields null, an empty mutable list is returned instead, so callers can
        // iterate or add without a null check.
        if (hotsPotInfoList == null) return new ArrayList<>();
        return hotsPotInfoList;
    }

    /**
     * Replaces the whole stored history, so callers must pass the full list and not only new
     * entries.
     */
    public void saveHotspotHistory(List<HotsPotInfo> hotspot) {
        String json = JsonUtils.toJson(hotspot);
        editor.putString("hotspot_history", json)
                .commit();
    }

    /**
     * Overwrites the previously stored device, so only one connected device is kept.
     */
    public void saveConnectedDevice(Device device) {
        String json = JsonUtils.toJson(device);
        editor.putString("history_connected_device", json)
                .commit();
    }
}
