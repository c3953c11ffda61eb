/*
 * Base class for SharedPreferences-backed stores. Subclasses name the file and its mode, and the
 * constructor opens them. One editor is kept and reused by every put, and each put commits
 * synchronously.
 */
package app.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        // The abstract methods run from this constructor before any subclass fields are
        // initialized, so getPrefName and getMode must return values that do not depend on
        // subclass state.
        prefs = context.getSharedPreferences(getPrefName(), getMode());
        // Every put shares this single editor, so any edits still pending on it are committed
        // along with the next put.
        editor = prefs.edit();
    }

    public abstract int getMode();

    public abstract String getPrefName();

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value)
                .commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value)
                .commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value)
                .commit();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }
}
