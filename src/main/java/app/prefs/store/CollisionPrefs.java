/*
 * Keeps a collision configuration per user in the private "collision" preferences file, using the
 * logged-in user's uid as the key. saveConfig stores the raw JSON string under the current uid,
 * and getConfig reads that same key and parses it with Gson. A config saved while one user is
 * logged in is therefore not returned once a different uid is active.
 */
package app.prefs.store;

import android.content.Context;
import android.text.TextUtils;

import com.didi.drivingrecorder.user.lib.biz.net.response.CollisionConfigResponse;
import com.didi.unifylogin.api.OneLoginFacade;
import com.google.gson.Gson;

public class CollisionPrefs extends PrefsStore {

    public static CollisionPrefs instance;

    public CollisionPrefs(Context context) {
        super(context);
    }

    @Override
    public int getMode() {
        return Context.MODE_PRIVATE;
    }

    @Override
    public String getPrefName() {
        return "collision";
    }

    /**
     * Creates the shared instance on the first call. The method is synchronized so that concurrent
     * first calls build only one instance. Only the first caller's context is used, and contexts
     * passed later are ignored.
     */
    public static synchronized CollisionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new CollisionPrefs(context);
        }
        return instance;
    }

    public void clear() {
    }

    /**
     * Returns null when nothing is stored for the current uid, because the lookup falls back to an
     * empty string and the parse is skipped.
     */
    public CollisionConfigResponse getConfig() {
        String uid = OneLoginFacade.getStore().getUid();
        String config = getString(uid, "");
        if (!TextUtils.isEmpty(config)) {
            Gson gson = new Gson();
            return gson.fromJson(config, CollisionConfigResponse.class);
        }
        return null;
    }

    public void saveConfig(String config) {
        String uid = OneLoginFacade.getStore().getUid();
        // With no uid there is no user to key the config under, so the write is dropped.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        putString(uid, config);
    }
}
