/*
 * Keeps one integer privacy-policy version in a private SharedPreferences file, behind a lazily
 * created shared instance; savePolicyVersion writes it and deletePolicyVersion removes it.
 */
package app.privacy.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrivacyPolicyStore {
    public static PrivacyPolicyStore instance;

    private static final String FILE_KEY = "bc_privacy_policy_version";
    private static final String KEY = "bc_privacy_policy_version";

    public SharedPreferences prefs;

    /**
     * Double-checked locking creates the instance once; the first caller's context opens the file,
     * and contexts passed later are ignored.
     */
    public static PrivacyPolicyStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrivacyPolicyStore.class) {
                if (instance == null) {
                    instance = new PrivacyPolicyStore(context);
                }
            }
        }
        return instance;
    }

    public PrivacyPolicyStore(Context context) {
        prefs = context.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
    }

    public void savePolicyVersion(int version) {
        Log.e("MainActivity", "savePrivacyPolicyVersion----->" + "version = " + version);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(KEY, version);
        // commit() writes to disk before returning, so the calling thread waits for the write.
        e.commit();
    }

    public void deletePolicyVersion() {
        Log.e("MainActivity", "deletePrivacyPolicyVersion----->");
        SharedPreferences.Editor e = prefs.edit();
        e.remove(KEY);
        e.commit();
    }
}
