/*
 * Serves two first-time flags from an MMKV store with the ID "fcw". On construction it copies
 * every entry from the old SharedPreferences file of the same name into MMKV and then clears that
 * file. Later constructions therefore find nothing left to import. Both readers default to true
 * while their key is absent.
 */
package app.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.tencent.mmkv.MMKV;

public class FcwPrefs {
    public static FcwPrefs instance = null;
    public MMKV store;

    public FcwPrefs(Context context) {
        // MMKV has to be initialized before any instance is built, otherwise construction fails
        // here.
        if (MMKV.getRootDir() == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }

        store = MMKV.mmkvWithID("fcw");

        // Move the old SharedPreferences content into MMKV, then empty the old file
        SharedPreferences prefs = context.getSharedPreferences("fcw", Context.MODE_PRIVATE);
        store.importFromSharedPreferences(prefs);
        // Clearing with a synchronous commit empties the old file, so a later import cannot copy
        // stale entries over values written to MMKV since.
        prefs.edit().clear().commit();
    }

    /**
     * Builds the instance lazily from the application context. The second null check inside the
     * lock stops two racing threads from both constructing it.
     */
    public static FcwPrefs getInstance() {
        if (instance == null) {
            synchronized (FcwPrefs.class) {
                if (instance == null) {
                    instance = new FcwPrefs(ApplicationDelegate.getAppContext());
                }
            }
        }
        return instance;
    }

    public boolean isFirstFrontCar() {
        // Reads true until some code stores false under this key.
        return store.decodeBool("fcw_first_front_car", true);
    }

    public boolean isFirstTooClose() {
        return store.decodeBool("fcw_first_too_close", true);
    }
}
